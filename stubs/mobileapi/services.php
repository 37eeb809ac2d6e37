<?php
// Backend stand-in for the app's mobileapi/services.php, which can't be had here. PHP's built-in
// server runs it over SQLite (stubs/backend.sh); a form POST's "flag" picks the action, as the app's
// screens expect. OTPs and forgotten passwords are "sent" by writing them to data/outbox.log, the
// stand-in for SMS and mail. Every value is answered as a string.

$dataDir = __DIR__ . '/../data';
$dbFile = "$dataDir/backend.sqlite";
$fresh = !file_exists($dbFile);
if (!is_dir($dataDir)) {
    mkdir($dataDir, 0777, true);
}
$db = new PDO("sqlite:$dbFile", null, null, [PDO::ATTR_ERRMODE => PDO::ERRMODE_EXCEPTION,
    PDO::ATTR_DEFAULT_FETCH_MODE => PDO::FETCH_ASSOC, PDO::ATTR_STRINGIFY_FETCHES => true]);
if ($fresh) {
    $db->exec(file_get_contents(__DIR__ . '/schema.sql'));
}

function p($name) { return isset($_POST[$name]) ? trim($_POST[$name]) : ''; }
function rows($sql, $args = []) { global $db; $s = $db->prepare($sql); $s->execute($args); return $s->fetchAll(); }
function row($sql, $args = []) { $r = rows($sql, $args); return $r ? $r[0] : null; }
function run($sql, $args = []) { global $db; $s = $db->prepare($sql); $s->execute($args); return $s->rowCount(); }
function send($to, $text) { global $dataDir; file_put_contents("$dataDir/outbox.log", date('c') . " to $to: $text\n", FILE_APPEND); }
function now() { return date('Y-m-d H:i:s'); }
function listOrEmpty($r) { return $r ? $r : [['id' => '0']]; }
function ok($done) { return ['success' => $done ? '1' : '0']; }
function activeUser($id) { return row("SELECT * FROM users WHERE id = ? AND status = 'active'", [$id]); }

$productCols = 'id, name, image, description, price, brand, category, points';

function answer() {
    global $db, $productCols;
    switch (p('flag')) {
    case 'login':
        $u = row("SELECT * FROM users WHERE (email = ? OR phone = ?) AND password = ? AND status = 'active'",
            [p('email'), p('email'), p('password')]);
        if (!$u) return [['id' => '0']];
        return [['id' => $u['id'], 'user_id' => $u['id'], 'name' => $u['name'], 'email' => $u['email'], 'phone' => $u['phone'],
            'password' => $u['password'], 'address' => $u['address'], 'firm' => $u['firm'], 'gst' => $u['gst'],
            'net_wallet_amount' => $u['net_wallet_amount']]];
    case 'forgot_pass':
        $u = p('email') === '' ? null : row('SELECT * FROM users WHERE email = ?', [p('email')]);
        if ($u) send($u['email'], "your TechSafety password is {$u['password']}");
        return ok($u);
    case 'check_phone':
        return ok(row('SELECT id FROM users WHERE phone = ?', [p('phone')]));
    case 'signup':
        if (row('SELECT id FROM users WHERE email = ? OR phone = ?', [p('email'), p('phone')])) return ['success' => '2'];
        $otp = sprintf('%04d', random_int(0, 9999));
        run("INSERT INTO users (name, email, phone, password, address, firm, gst, status, otp) VALUES (?, ?, ?, ?, ?, ?, ?, 'pending', ?)",
            [p('name'), p('email'), p('phone'), p('password'), p('address'), p('firm'), p('gst'), $otp]);
        send(p('phone'), "your TechSafety OTP is $otp");
        return ok(true);
    case 'verify_otp':
        return ok(run("UPDATE users SET status = 'active', otp = NULL WHERE phone = ? AND status = 'pending' AND otp = ?",
            [p('phone'), p('otp')]));
    case 'update_user':
        return ok(run('UPDATE users SET name = ?, email = ?, phone = ?, address = ?, firm = ?, gst = ? WHERE id = ?',
            [p('name'), p('email'), p('phone'), p('address'), p('firm'), p('gst'), p('user_id')]));
    case 'update_password':
        if (!row('SELECT id FROM users WHERE id = ? AND password = ?', [p('user_id'), p('old')])) return ['success' => '2'];
        return ok(run('UPDATE users SET password = ? WHERE id = ?', [p('new'), p('user_id')]));
    case 'fetch_home':
        $u = activeUser(p('user_id'));
        $s = [];
        foreach (rows('SELECT name, value FROM settings') as $r) $s[$r['name']] = $r['value'];
        return ['success' => '1', 'image_one' => $s['image_one'], 'image_two' => $s['image_two'],
            'banners' => rows('SELECT image FROM banners ORDER BY id'),
            'about' => rows('SELECT image, description FROM about ORDER BY id'),
            'products' => rows("SELECT $productCols FROM products ORDER BY id"),
            'user' => $u ? [['user_id' => $u['id'], 'name' => $u['name'], 'email' => $u['email'], 'phone' => $u['phone'],
                'net_wallet_amount' => $u['net_wallet_amount']]] : [],
            'categories' => rows('SELECT id, name, image FROM categories ORDER BY id'),
            'contact' => rows('SELECT phone, email, address FROM contact ORDER BY id')];
    case 'fetch_all_products':
        return listOrEmpty(rows("SELECT $productCols FROM products ORDER BY id"));
    case 'fetch_filtered_products':
        return listOrEmpty(rows("SELECT $productCols FROM products WHERE category = ? ORDER BY id", [p('category')]));
    case 'fetch_brochures':
        return listOrEmpty(rows('SELECT id, link, title FROM brochures ORDER BY id'));
    case 'fetch_gallery':
        return listOrEmpty(rows('SELECT id, image FROM gallery ORDER BY id'));
    case 'fetch_solutions':
        return listOrEmpty(rows('SELECT id, description, link, file, title FROM solutions ORDER BY id'));
    case 'fetch_notifications':
        return listOrEmpty(rows('SELECT id, date, title, description FROM notifications ORDER BY date DESC'));
    case 'fetch_redeem_products':
        return listOrEmpty(rows('SELECT id, product_id, name, description, image, redeem_value FROM redeem_products ORDER BY id'));
    case 'fetch_redeemed_products':
        return listOrEmpty(rows('SELECT r.id, r.product_id, p.name, p.description, p.image, p.redeem_value, r.status, r.dispatch_details
            FROM redemptions r JOIN redeem_products p ON p.product_id = r.product_id WHERE r.user_id = ? ORDER BY r.id DESC', [p('user_id')]));
    case 'redeem_product':
        $u = activeUser(p('user_id'));
        $item = row('SELECT * FROM redeem_products WHERE product_id = ?', [p('product_id')]);
        if (!$u || !$item || $u['net_wallet_amount'] < $item['redeem_value']) return ok(false);
        $db->beginTransaction();
        run('UPDATE users SET net_wallet_amount = net_wallet_amount - ? WHERE id = ?', [$item['redeem_value'], $u['id']]);
        run("INSERT INTO redemptions (product_id, user_id, status, dispatch_details, created_at) VALUES (?, ?, 'pending', '', ?)",
            [$item['product_id'], $u['id'], now()]);
        run("INSERT INTO wallet_log (user_id, amount, code, type, description, created_at) VALUES (?, ?, '', 'debit', ?, ?)",
            [$u['id'], $item['redeem_value'], "Redeemed {$item['name']}", now()]);
        $db->commit();
        return ok(true);
    case 'fetch_user_wallet_log':
        return listOrEmpty(rows('SELECT id, amount, code, type, created_at, user_id, description FROM wallet_log
            WHERE user_id = ? ORDER BY id DESC', [p('user_id')]));
    case 'scan_code':
        $u = activeUser(p('user_id'));
        $c = row('SELECT * FROM codes WHERE code = ? AND used_by IS NULL', [p('code')]);
        if (!$u || !$c) return ['success' => '0', 'points' => '0', 'scheme_total' => $u ? $u['net_wallet_amount'] : '0'];
        $db->beginTransaction();
        run('UPDATE codes SET used_by = ? WHERE code = ?', [$u['id'], $c['code']]);
        run('UPDATE users SET net_wallet_amount = net_wallet_amount + ? WHERE id = ?', [$c['points'], $u['id']]);
        run("INSERT INTO wallet_log (user_id, amount, code, type, description, created_at) VALUES (?, ?, ?, 'credit', 'Code scanned', ?)",
            [$u['id'], $c['points'], $c['code'], now()]);
        $db->commit();
        return ['success' => '1', 'points' => $c['points'], 'scheme_total' => activeUser($u['id'])['net_wallet_amount']];
    case 'fetch_schemes_new':
        $u = activeUser(p('user_id'));
        $data = rows('SELECT id, id AS scheme_id, name, description, image FROM schemes WHERE id NOT IN
            (SELECT scheme_id FROM scheme_redemptions WHERE user_id = ?) ORDER BY id', [p('user_id')]);
        return ['success' => $data ? '1' : '0', 'points' => $u ? $u['net_wallet_amount'] : '0', 'data' => $data];
    case 'redeem_scheme':
        if (!activeUser(p('user_id')) || !row('SELECT id FROM schemes WHERE id = ?', [p('scheme_id')])) return ok(false);
        return ok(run('INSERT OR IGNORE INTO scheme_redemptions (scheme_id, user_id, created_at) VALUES (?, ?, ?)',
            [p('scheme_id'), p('user_id'), now()]));
    case 'fetch_redeemed_schemes':
        return listOrEmpty(rows('SELECT r.id, s.id AS scheme_id, s.name, s.description, s.image FROM scheme_redemptions r
            JOIN schemes s ON s.id = r.scheme_id WHERE r.user_id = ? ORDER BY r.id DESC', [p('user_id')]));
    case 'fetch_rma':
        return listOrEmpty(rows('SELECT id, rma_id, user_id, device_no, model_no, description, quantity, courier, status, response,
            rec_date, inventory_no, image, created_at FROM rma WHERE user_id = ? ORDER BY id DESC', [p('user_id')]));
    case 'insert_rma':
        if (!activeUser(p('user_id')) || p('device_no') === '' || p('model_no') === '') return ok(false);
        $image = '';
        $bytes = base64_decode(p('image'), true);
        if ($bytes !== false && substr($bytes, 0, 8) === "\x89PNG\r\n\x1a\n") {
            @mkdir(__DIR__ . '/uploads', 0777, true);
            $image = 'uploads/rma-' . bin2hex(random_bytes(6)) . '.png';
            file_put_contents(__DIR__ . "/$image", $bytes);
        }
        run("INSERT INTO rma (user_id, device_no, model_no, description, quantity, type, courier, status, response, rec_date,
            inventory_no, image, created_at) VALUES (?, ?, ?, ?, ?, ?, ?, 'pending', '', '', '', ?, ?)",
            [p('user_id'), p('device_no'), p('model_no'), p('description'), p('quantity'), p('type'), p('courier'), $image, now()]);
        $id = $db->lastInsertId();
        run('UPDATE rma SET rma_id = ? WHERE id = ?', [sprintf('RMA-%04d', $id), $id]);
        return ok(true);
    case 'fetch_support':
        $gifts = row('SELECT COUNT(*) AS n FROM redemptions WHERE user_id = ?', [p('user_id')])['n'];
        return ['success' => '1', 'gifts' => $gifts, 'videos' => rows('SELECT id, image, link, title FROM videos ORDER BY id')];
    case 'ai_chat':
        return ['reply' => chatReply(p('message'))];
    }
    http_response_code(400);
    return ['success' => '0', 'error' => 'unknown flag'];
}

// The AI behind the chat is an outside service; this answers from the stand-in's own products and
// solutions that the message's words name.
function chatReply($message) {
    global $productCols;
    $words = array_filter(preg_split('/[^a-z0-9]+/', strtolower($message)), function ($w) { return strlen($w) > 2; });
    $found = [];
    foreach (rows("SELECT $productCols FROM products ORDER BY id") as $r) {
        if (mentions($words, "{$r['name']} {$r['brand']} {$r['category']}")) {
            $price = $r['price'] === '' ? 'price on request' : "Rs. {$r['price']}";
            $found[] = "{$r['name']} by {$r['brand']} ({$r['category']}, $price, {$r['points']} points): {$r['description']}";
        }
    }
    foreach (rows('SELECT title, description FROM solutions ORDER BY id') as $r) {
        if (mentions($words, "{$r['title']} {$r['description']}")) {
            $found[] = "Solution \"{$r['title']}\": {$r['description']}";
        }
    }
    if ($found) return implode("\n", $found);
    $names = array_column(rows('SELECT name FROM products ORDER BY id LIMIT 3'), 'name');
    return 'I could not find that. Ask me about our products, for example ' . implode(', ', $names) . ', or about a solution.';
}

// Whether the text names one of the words (a plural matching its singular).
function mentions($words, $text) {
    foreach ($words as $w) {
        if (strpos(strtolower($text), rtrim($w, 's')) !== false) return true;
    }
    return false;
}

header('Content-Type: application/json');
echo json_encode(answer());
