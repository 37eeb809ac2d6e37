<?php // Backend stand-in (see mobileapi/services.php): the privacy policy page the support screen opens. ?>
<!DOCTYPE html><html><head><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>
<p>Your phone, email and address are used only to run your rewards account.</p></body></html>
