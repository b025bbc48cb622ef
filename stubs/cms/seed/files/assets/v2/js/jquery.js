/* CMS stand-in: the article template's jQuery, which the article page caches (WebResourceLoader). */
window.$ = window.jQuery = function (selector) { return document.querySelectorAll(selector); };
