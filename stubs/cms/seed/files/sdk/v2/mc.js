/* CMS stand-in: the media-cloud JS SDK of the article template; calls to the app go through cloudjs:// links. */
window.mc = { call: function (action, params) { location.href = 'cloudjs://' + action + (params ? '?params=' + JSON.stringify(params) : ''); } };
