// Calls the app's JS bridge by handler name: every native function goes through the "callNative"
// handler as {fnName, params, queueIndex}; the older app's pages call the "android" object instead.
(function () {
  var queue = 0;
  function ready(fn) {
    if (window.WebViewJavascriptBridge) {
      fn(window.WebViewJavascriptBridge);
    } else {
      document.addEventListener('WebViewJavascriptBridgeReady', function () { fn(window.WebViewJavascriptBridge); }, false);
    }
  }
  window.callNative = function (fnName, params, callback) {
    if (window.android && window.android[fnName]) {
      var r = window.android[fnName](JSON.stringify(params || {}));
      if (callback) callback(r);
      return;
    }
    ready(function (bridge) {
      var msg = {fnName: fnName, params: JSON.stringify(params || {}), queueIndex: ++queue};
      bridge.callHandler('callNative', JSON.stringify(msg), function (resp) {
        var out = resp;
        try { out = typeof resp === 'string' ? JSON.parse(resp) : resp; } catch (e) {}
        var el = document.getElementById('result');
        if (el) el.textContent = fnName + ': ' + (typeof resp === 'string' ? resp : JSON.stringify(resp));
        if (callback) callback(out);
      });
    });
  };
  // Buttons: <button data-fn="closeWebView" data-params='{"a":1}'>
  document.addEventListener('click', function (e) {
    var fn = e.target.getAttribute && e.target.getAttribute('data-fn');
    if (fn) window.callNative(fn, JSON.parse(e.target.getAttribute('data-params') || '{}'));
  });
  document.addEventListener('DOMContentLoaded', function () {
    window.callNative('setNavTitle', {title: document.title});
  });
})();
