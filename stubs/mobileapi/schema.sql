-- Backend stand-in (see services.php): its schema and seed data, loaded into a fresh SQLite file.
CREATE TABLE users (id INTEGER PRIMARY KEY, name TEXT, email TEXT, phone TEXT, password TEXT, address TEXT,
  firm TEXT, gst TEXT, net_wallet_amount INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL DEFAULT 'pending', otp TEXT);
CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT, image TEXT);
CREATE TABLE products (id INTEGER PRIMARY KEY, name TEXT, image TEXT, description TEXT, price TEXT, brand TEXT,
  category TEXT, points TEXT);
CREATE TABLE settings (name TEXT PRIMARY KEY, value TEXT);
CREATE TABLE banners (id INTEGER PRIMARY KEY, image TEXT);
CREATE TABLE about (id INTEGER PRIMARY KEY, image TEXT, description TEXT);
CREATE TABLE contact (id INTEGER PRIMARY KEY, phone TEXT, email TEXT, address TEXT);
CREATE TABLE codes (code TEXT PRIMARY KEY, points INTEGER NOT NULL, used_by INTEGER);
CREATE TABLE wallet_log (id INTEGER PRIMARY KEY, user_id INTEGER, amount INTEGER, code TEXT, type TEXT,
  description TEXT, created_at TEXT);
CREATE TABLE schemes (id INTEGER PRIMARY KEY, name TEXT, description TEXT, image TEXT);
CREATE TABLE scheme_redemptions (id INTEGER PRIMARY KEY, scheme_id INTEGER, user_id INTEGER, created_at TEXT,
  UNIQUE (scheme_id, user_id));
CREATE TABLE redeem_products (id INTEGER PRIMARY KEY, product_id TEXT UNIQUE, name TEXT, description TEXT,
  image TEXT, redeem_value INTEGER);
CREATE TABLE redemptions (id INTEGER PRIMARY KEY, product_id TEXT, user_id INTEGER, status TEXT,
  dispatch_details TEXT, created_at TEXT);
CREATE TABLE rma (id INTEGER PRIMARY KEY, rma_id TEXT, user_id INTEGER, device_no TEXT, model_no TEXT,
  description TEXT, quantity TEXT, type TEXT, courier TEXT, status TEXT, response TEXT, rec_date TEXT,
  inventory_no TEXT, image TEXT, created_at TEXT);
CREATE TABLE solutions (id INTEGER PRIMARY KEY, title TEXT, description TEXT, link TEXT, file TEXT);
CREATE TABLE brochures (id INTEGER PRIMARY KEY, title TEXT, link TEXT);
CREATE TABLE gallery (id INTEGER PRIMARY KEY, image TEXT);
CREATE TABLE videos (id INTEGER PRIMARY KEY, title TEXT, image TEXT, link TEXT);
CREATE TABLE notifications (id INTEGER PRIMARY KEY, date TEXT, title TEXT, description TEXT);

INSERT INTO users (id, name, email, phone, password, address, firm, gst, net_wallet_amount, status) VALUES
 (1, 'Ravi Kumar', 'ravi@example.com', '9876543210', 'ravi123', '12 MG Road, Pune', 'Kumar Electricals', '27ABCDE1234F1Z5', 500, 'active'),
 (2, 'Meena Shah', 'meena@example.com', '9876543211', 'meena123', '4 Park Street, Kolkata', 'Shah Traders', '19ABCDE1234F1Z6', 300, 'active'),
 (3, 'Arjun Rao', 'arjun@example.com', '9876543212', 'arjun123', '8 Anna Salai, Chennai', 'Rao Safety', '33ABCDE1234F1Z7', 100, 'active'),
 (4, 'Sunil Verma', 'sunil@example.com', '9876543213', 'sunil123', '2 Civil Lines, Jaipur', 'Verma Tools', '08ABCDE1234F1Z8', 0, 'pending'),
 (5, 'Priya Nair', 'priya@example.com', '9876543214', 'priya123', '7 Marine Drive, Kochi', 'Nair Systems', '32ABCDE1234F1Z9', 250, 'active'),
 (6, 'Kiran Das', 'kiran@example.com', '9876543215', 'kiran123', '3 Lake Road, Bhopal', 'Das Fittings', '23ABCDE1234F1Z1', 0, 'active');
INSERT INTO categories (id, name, image) VALUES
 (1, 'Helmets', 'images/category.png'), (2, 'Gloves', 'images/category.png'), (3, 'Testers', 'images/category.png');
INSERT INTO products (id, name, image, description, price, brand, category, points) VALUES
 (1, 'Safety Helmet', 'images/product.png', 'ISI marked helmet with ratchet fitting.', '450', 'SafeGuard', 'Helmets', '20'),
 (2, 'Electrician Helmet', 'images/product.png', 'Insulated helmet rated for 1000 V.', '650', 'VoltSafe', 'Helmets', '30'),
 (3, 'Insulated Gloves', 'images/product.png', 'Class 0 rubber gloves for live work.', '900', 'VoltSafe', 'Gloves', '40'),
 (4, 'Cut Resistant Gloves', 'images/product.png', 'Level 5 cut protection.', '', 'SafeGuard', 'Gloves', '15'),
 (5, 'Voltage Tester', 'images/product.png', 'Non-contact tester, 12 to 1000 V.', '350', 'TestPro', 'Testers', '25');
INSERT INTO settings (name, value) VALUES ('image_one', 'images/banner.png'), ('image_two', 'images/banner.png');
INSERT INTO banners (id, image) VALUES (1, 'images/banner.png'), (2, 'images/product.png');
INSERT INTO about (id, image, description) VALUES
 (1, 'images/banner.png', 'TechSafety rewards electricians and dealers for choosing certified safety gear.');
INSERT INTO contact (id, phone, email, address) VALUES
 (1, '18001234567', 'care@techsafety.example', 'TechSafety Pvt Ltd, 21 Industrial Area, Pune 411001');
INSERT INTO codes (code, points) VALUES ('TS-1001', 50), ('TS-1002', 75), ('TS-1003', 40), ('TS-1004', 60), ('TS-1005', 30);
INSERT INTO wallet_log (user_id, amount, code, type, description, created_at) VALUES
 (1, 500, 'TS-0001', 'credit', 'Welcome bonus', '2026-11-01 10:00:00'),
 (2, 300, 'TS-0002', 'credit', 'Welcome bonus', '2026-11-02 10:00:00'),
 (3, 100, 'TS-0003', 'credit', 'Welcome bonus', '2026-11-03 10:00:00');
INSERT INTO schemes (id, name, description, image) VALUES
 (1, 'Diwali Dhamaka', 'Collect 500 stars before 31 December and win a tool kit.', 'images/scheme.png'),
 (2, 'Monsoon Offer', 'Scan 10 codes and get a raincoat.', 'images/scheme.png');
INSERT INTO redeem_products (id, product_id, name, description, image, redeem_value) VALUES
 (1, 'RP-1', 'Tool Kit', 'A 20-piece insulated tool kit.', 'images/gift.png', 250),
 (2, 'RP-2', 'Smart Watch', 'Fitness watch with heart-rate sensor.', 'images/gift.png', 1000),
 (3, 'RP-3', 'Torch', 'Rechargeable LED torch.', 'images/gift.png', 100);
INSERT INTO redemptions (product_id, user_id, status, dispatch_details, created_at) VALUES
 ('RP-3', 1, 'complete', 'Sent by BlueDart, docket 12345 on 2026-11-20', '2026-11-15 09:00:00'),
 ('RP-1', 1, 'pending', '', '2026-12-01 09:00:00');
INSERT INTO rma (rma_id, user_id, device_no, model_no, description, quantity, type, courier, status, response, rec_date,
  inventory_no, image, created_at) VALUES
 ('RMA-0001', 1, 'DV-778', 'VT-100', 'Display flickers', '1', 'Repair', 'By Hand', 'received', 'Display replaced',
  '2026-11-10', 'INV-55', '', '2026-11-05 12:00:00');
INSERT INTO solutions (id, title, description, link, file) VALUES
 (1, 'Earthing Guide', 'How to test and fix a weak earth.', '', 'files/earthing-guide.txt'),
 (2, 'Tester Calibration', 'Calibrating the voltage tester.', 'https://www.example.com/calibration', '');
INSERT INTO brochures (id, title, link) VALUES
 (1, 'Helmets 2026', 'https://www.example.com/helmets.pdf'), (2, 'Gloves 2026', 'https://www.example.com/gloves.pdf');
INSERT INTO gallery (id, image) VALUES (1, 'images/gallery.png'), (2, 'images/product.png'), (3, 'images/banner.png');
INSERT INTO videos (id, title, image, link) VALUES
 (1, 'Wearing your helmet right', 'images/video.png', 'https://www.example.com/videos/helmet'),
 (2, 'Using a voltage tester', 'images/video.png', 'https://www.example.com/videos/tester');
INSERT INTO notifications (id, date, title, description) VALUES
 (1, '2026-12-01', 'Diwali Dhamaka', 'Double stars on every helmet code this month.'),
 (2, '2026-12-10', 'New Gloves', 'Class 0 insulated gloves are now in the catalogue.');
