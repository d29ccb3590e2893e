// Stand-in for Google's Directions API (JSON) on this machine, at
// http://localhost:1338/maps/api/directions/json. With no map data to route on, it routes along the
// straight line from origin to destination, at a fixed bus speed, computed from each request.
const http = require('http');

const BUS_SPEED = 20 / 3.6; // metres per second
const EARTH_RADIUS = 6371000; // metres

// Encoded polyline: per point, the differences in 1e-5 degrees, zigzag-signed, in 5-bit groups.
function encode(points) {
  let out = '';
  let prev = [0, 0];
  for (const point of points) {
    point.forEach((deg, k) => {
      const e5 = Math.round(deg * 1e5);
      let v = e5 - prev[k];
      prev[k] = e5;
      v = v < 0 ? ~(v << 1) : v << 1;
      while (v >= 0x20) {
        out += String.fromCharCode((0x20 | (v & 0x1f)) + 63);
        v >>= 5;
      }
      out += String.fromCharCode(v + 63);
    });
  }
  return out;
}

function distance([lat1, lng1], [lat2, lng2]) {
  const rad = Math.PI / 180;
  const a = Math.sin((lat2 - lat1) * rad / 2) ** 2 +
    Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.sin((lng2 - lng1) * rad / 2) ** 2;
  return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
}

http.createServer((req, res) => {
  const query = new URL(req.url, 'http://localhost').searchParams;
  const [origin, destination] = ['origin', 'destination'].map((name) => (query.get(name) || '').split(',').map(Number));
  res.setHeader('Content-Type', 'application/json');
  if (!req.url.startsWith('/maps/api/directions/json') ||
      ![origin, destination].every((p) => p.length === 2 && p.every(Number.isFinite))) {
    res.statusCode = 400;
    return res.end(JSON.stringify({ status: 'INVALID_REQUEST', routes: [] }));
  }
  const metres = Math.round(distance(origin, destination));
  const seconds = Math.round(metres / BUS_SPEED);
  const minutes = Math.max(1, Math.round(seconds / 60));
  res.end(JSON.stringify({
    status: 'OK',
    routes: [{
      overview_polyline: { points: encode([origin, destination]) },
      legs: [{
        distance: { value: metres, text: (metres / 1000).toFixed(1) + ' km' },
        duration: { value: seconds, text: minutes + (minutes === 1 ? ' min' : ' mins') },
      }],
    }],
  }));
}).listen(1338);
