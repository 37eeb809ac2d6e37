<?php // Backend stand-in (see mobileapi/services.php): the terms page the support screen opens. ?>
<!DOCTYPE html><html><head><title>Terms</title></head><body><h1>Terms and Conditions</h1>
<p>Points are credited once per genuine product code and can be redeemed in the points mall.</p></body></html>
