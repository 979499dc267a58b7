// Stands in for the servers the UV app reaches (none can be reached here):
//   http  :80  opendata.epa.gov.tw  /ws/Data/UV/ ($orderby, $skip, $top)  UV readings as XML
//   https :443, told apart by Host:
//     app.newsloth.com     feed paths as RSS 2.0, and the image files the feeds name
//     maps.google.com      /maps/api/geocode/json?latlng=LAT,LON  the nearest township
//     play.google.com      /store/apps/details?id=ID  a page with "Current Version"
//     rewards-db.example   the realtime database (firebase-server, wss /.ws), empty at start
// Every answer is computed from the data folder (argument, else $STUB_DATA, else ./data), TSV files
// with a header row: uv.tsv (County SiteName UVI PublishAgency PublishTime), news.tsv (feed title
// link image; image is an address or empty, its file lies in the data folder under the address's
// last name), townships.tsv (cname tname tid lat lon), versions.tsv (id version).
// Key store: $STUB_PFX (default run/server.p12, password changeit). Ports: $HTTP_PORT, $HTTPS_PORT.
const fs = require('fs'), http = require('http'), https = require('https'), path = require('path');
const FirebaseServer = require('firebase-server');
const dir = process.argv[2] || process.env.STUB_DATA || path.join(__dirname, 'data');

function rows(name) {
  const [head, ...lines] = fs.readFileSync(path.join(dir, name), 'utf8').split(/\r?\n/).filter(l => l);
  const keys = head.split('\t');
  return lines.map(l => { const v = l.split('\t'), o = {}; keys.forEach((k, i) => o[k] = v[i] || ''); return o; });
}
const esc = s => String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
const send = (res, code, type, body) => { res.writeHead(code, {'Content-Type': type}); res.end(body); };
const notFound = res => send(res, 404, 'text/plain', 'Not Found');

function uv(q, res) {
  let r = rows('uv.tsv'), by = q.get('$orderby'), skip = +q.get('$skip') || 0;
  if (by) r.sort((a, b) => a[by] < b[by] ? -1 : a[by] > b[by] ? 1 : 0);
  r = r.slice(skip, q.has('$top') ? skip + (+q.get('$top') || 0) : undefined);
  const f = ['County', 'SiteName', 'UVI', 'PublishAgency', 'PublishTime'];
  // No white space outside the Data elements but the line breaks between them.
  send(res, 200, 'text/xml; charset=utf-8', '<?xml version="1.0" encoding="utf-8"?><UV>' +
    r.map(d => '<Data>' + f.map(k => `<${k}>${esc(d[k])}</${k}>`).join('') + '</Data>').join('\n') + '</UV>');
}

function news(host, p, res) {
  const all = rows('news.tsv'), items = all.filter(n => n.feed === p);
  if (items.length) return send(res, 200, 'application/rss+xml; charset=utf-8',
    `<?xml version="1.0" encoding="utf-8"?>\n<rss version="2.0"><channel><title>${esc(host + p)}</title>` +
    `<link>https://${esc(host + p)}</link>\n` + items.map(n => `<item><title>${esc(n.title)}</title><link>${esc(n.link)}</link>` +
      (n.image ? `<enclosure url="${esc(n.image)}" type="image/${path.extname(n.image).slice(1).replace('jpg', 'jpeg')}"/>` : '') +
      '</item>\n').join('') + '</channel></rss>\n');
  const img = all.find(n => n.image && n.image === `https://${host}${p}`);
  const file = img && path.join(dir, path.basename(p));
  if (file && fs.existsSync(file)) return send(res, 200, 'image/' + path.extname(p).slice(1).replace('jpg', 'jpeg'), fs.readFileSync(file));
  notFound(res);
}

function geocode(q, res) {
  const [lat, lon] = (q.get('latlng') || '').split(',').map(Number);
  let best, dist = Infinity;
  for (const t of isNaN(lat) || isNaN(lon) ? [] : rows('townships.tsv')) {
    const d = (t.lat - lat) ** 2 + (t.lon - lon) ** 2;
    if (d < dist) { dist = d; best = t; }
  }
  const part = (name, type) => ({long_name: name, types: [type, 'political']});
  send(res, 200, 'application/json; charset=utf-8', JSON.stringify(best ? {status: 'OK', results: [{address_components: [
    part(best.tname, 'administrative_area_level_3'), part(best.cname, 'administrative_area_level_1'), part('台灣', 'country')]}]}
    : {status: 'INVALID_REQUEST', results: []}));
}

function store(q, res) {
  const app = rows('versions.tsv').find(v => v.id === q.get('id'));
  if (!app) return notFound(res);
  send(res, 200, 'text/html; charset=utf-8', `<!DOCTYPE html><html><head><meta charset="utf-8"><title>${esc(app.id)}</title></head>` +
    `<body><h1>${esc(app.id)}</h1><div>Current Version</div><span>${esc(app.version)}</span></body></html>\n`);
}

function guard(handler) {
  return (req, res) => {
    try { handler(new URL(req.url, 'http://' + (req.headers.host || 'localhost')), res); }
    catch (e) { console.error(req.url, e); send(res, 500, 'text/plain', String(e)); }
  };
}

http.createServer(guard((u, res) => u.pathname === '/ws/Data/UV/' ? uv(u.searchParams, res) : notFound(res)))
  .listen(+process.env.HTTP_PORT || 80, '127.0.0.1');

const pfx = process.env.STUB_PFX || path.join(__dirname, 'run', 'server.p12');
const server = https.createServer({pfx: fs.readFileSync(pfx), passphrase: 'changeit'}, guard((u, res) => {
  const host = u.hostname, p = u.pathname;
  if (host === 'app.newsloth.com') news(host, p, res);
  else if (host === 'maps.google.com' && p === '/maps/api/geocode/json') geocode(u.searchParams, res);
  else if (host === 'play.google.com' && p === '/store/apps/details') store(u.searchParams, res);
  else notFound(res);
}));
server.listen(+process.env.HTTPS_PORT || 443, '127.0.0.1', () => new FirebaseServer({server}, 'rewards-db.example'));
