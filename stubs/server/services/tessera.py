"""Stand-in for the TeSerra map data service (tessera.valdara.com), a test double.

Every answer is computed from the request, the clock and the data set tessera_data.json. Frames come every 5
minutes; the cells stand where the data set puts them in the latest frame and move with their speed in the others.

  GET http://tessera.valdara.com/RELEASE/CULTURE/MEMBER/MAP/series/LAYER.json
      {"series": [{"t": ms}, ...] oldest first, "nativeZoom", "maxZoom", "bb"}; radarfuture runs from now on
  GET .../tile/LAYER/TIME_MS/ZOOM/X/Y.png    256x256 RGBA tile; radar layers show the cells in the colours of
      res/raw/precip_hd64_level_palette.xml (element base + dBZ / 1.25; base 0 rain, 64 mixed, 192 snow);
      the other layers are empty
  GET .../geo/FEATURE.xml?bbox=LEFT,TOP,RIGHT,BOTTOM&zoom=Z   the objects of the feature inside the box, in a
      GEO_DATA root: lightning, stormtracks, watchwarnings, earthquakes, hurricanes, fronts, pws
  GET http://tessera.valdara.com/wind/windstream.png   wind field image (R, G = u, v + 128 in m/s)
An unknown layer, feature or path answers 404.
"""
import calendar, json, math, os, re, struct, time, zlib
from xml.sax.saxutils import escape

HOSTS = ['tessera.valdara.com']
HERE = os.path.dirname(os.path.abspath(__file__))
PALETTE = os.path.join(HERE, '..', '..', '..', 'src', 'main', 'res', 'raw', 'precip_hd64_level_palette.xml')
with open(os.path.join(HERE, 'tessera_data.json')) as f:
    DATA = json.load(f)
STEP, FRAMES, SIZE = 300, 10, 256
RADAR = ('radar', 'radarfuture')
LAYERS = RADAR + ('satellite', 'temperature', 'windspeed', 'sst', 'snowcover')
KIND_BASE = {'rain': 0, 'mixed': 64, 'snow': 192}
_palette = {}


def _latest():
    return int(time.time()) // STEP * STEP


def _palette_colors():
    mtime = os.path.getmtime(PALETTE)
    if _palette.get('mtime') != mtime:
        text = open(PALETTE).read()
        colors = {}
        for m in re.finditer(r'<paletteElem(\d+)>(.*?)</paletteElem\1>', text, re.S):
            part = lambda k: int(re.search(r'<%s>\s*(\d+)' % k, m.group(2)).group(1))
            colors[int(m.group(1))] = (part('paletteEntryRed'), part('paletteEntryGreen'), part('paletteEntryBlue'))
        _palette.update(mtime=mtime, colors=colors)
    return _palette['colors']


def _png(width, height, rows):
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    raw = b''.join(b'\0' + bytes(r) for r in rows)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def _lat(y):
    return math.degrees(math.atan(math.sinh(math.pi * (1 - 2 * y))))


def _moved(cell, hours):
    km = cell['speed'] * hours
    d = math.radians(cell['dir'])
    lat = cell['lat'] + km * math.cos(d) / 110.57
    return dict(cell, lat=lat, lon=cell['lon'] + km * math.sin(d) / (111.32 * math.cos(math.radians(lat))))


def _tile(layer, t_ms, z, x, y):
    cells = []
    if layer in RADAR:
        hours = (t_ms / 1000.0 - _latest()) / 3600
        cells = [_moved(c, hours) for c in DATA['cells']]
    n = 2 ** z
    west, east = x / n * 360 - 180, (x + 1) / n * 360 - 180
    north, south = _lat(y / n), _lat((y + 1) / n)
    near = []
    for c in cells:
        dlat, dlon = c['radius'] / 110.57, c['radius'] / (111.32 * math.cos(math.radians(c['lat'])))
        if c['lat'] - dlat < north and c['lat'] + dlat > south and c['lon'] - dlon < east and c['lon'] + dlon > west:
            near.append(c)
    rows = [bytearray(SIZE * 4) for _ in range(SIZE)]
    colors = _palette_colors() if near else {}
    for py in range(SIZE):
        lat = _lat((y * SIZE + py + 0.5) / (SIZE * n))
        kx = 111.32 * math.cos(math.radians(lat))
        row = rows[py]
        for px in range(SIZE):
            lon = (x * SIZE + px + 0.5) / (SIZE * n) * 360 - 180
            best, base = 0.0, 0
            for c in near:
                d = math.hypot((lon - c['lon']) * kx, (lat - c['lat']) * 110.57)
                dbz = c['dbz'] * (1 - d / c['radius'])
                if dbz > best:
                    best, base = dbz, KIND_BASE[c['kind']]
            color = colors.get(base + min(63, int(round(best / 1.25)))) if best >= 5 else None
            if color:
                row[px * 4:px * 4 + 4] = bytes(color + (255,))
    return _png(SIZE, SIZE, rows)


def _series(layer):
    latest = _latest()
    first = latest if layer == 'radarfuture' else latest - (FRAMES - 1) * STEP
    return {'series': [{'t': (first + i * STEP) * 1000} for i in range(FRAMES)], 'nativeZoom': 7, 'maxZoom': 12,
            'bb': {'tl': {'lat': 72.0, 'lng': -170.0}, 'br': {'lat': 15.0, 'lng': -50.0}}}


def _iso(seconds):
    return time.strftime('%Y-%m-%dT%H:%M:%S', time.gmtime(seconds))


def _el(name, value):
    return '<%s>%s</%s>' % (name, escape(str(value)), name)


def _pos(lat, lon):
    return _el('LATITUDE', '%.4f' % lat) + _el('LONGITUDE', '%.4f' % lon)


def _points(points):
    return ' '.join('%.4f,%.4f' % (lat, lon) for lat, lon in points)


def _circle(lat, lon, km):
    return [(lat + km / 110.57 * math.cos(a), lon + km / (111.32 * math.cos(math.radians(lat))) * math.sin(a))
            for a in (2 * math.pi * i / 16 for i in range(16))]


def _features(feature, now):
    """(points of the object, its XML) for each object of the feature."""
    d = DATA
    if feature == 'lightning':
        return [([(s['lat'], s['lon'])], '<LIGHTNING>%s%s</LIGHTNING>' % (_pos(s['lat'], s['lon']),
                 _el('TIME', _iso(now - s['min'] * 60)))) for s in d['strikes']]
    if feature == 'stormtracks':
        return [([(c['lat'], c['lon'])], '<EWSD_STORM_CELL>%s%s%s%s%s%s%s</EWSD_STORM_CELL>' % (
            _pos(c['lat'], c['lon']), _el('STORM_ID', c['id']), _el('VALID_TIME', _iso(_latest())),
            _el('DIRECTION', (c['dir'] + 180) % 360), _el('SPEED', round(c['speed'] / 1.609)), _el('ICON', c['icon']),
            _el('TYPE', c['type']))) for c in d['cells']]
    if feature == 'watchwarnings':
        out = []
        for a in d['alerts']:
            ring = _circle(a['lat'], a['lon'], a['radius'])
            out.append((ring, '<WATCH_WARNING>%s%s%s%s%s%s</WATCH_WARNING>' % (
                _el('ROW_ID', a['id']), _el('TYPE', a['type']), _el('SUBTYPE', a['subtype']), _el('DESC', a['desc']),
                _el('ACTIVE_TIME', _iso(now + a['from'] * 3600)), _el('POLYGON', _points(ring)))))
        return out
    if feature == 'earthquakes':
        return [([(q['lat'], q['lon'])], '<EARTHQUAKE>%s%s%s%s%s%s</EARTHQUAKE>' % (
            _pos(q['lat'], q['lon']), _el('REGION', q['region']), _el('MAGNITUDE', q['mag']),
            _el('DATE', time.strftime('%Y-%m-%d', time.gmtime(now - q['hours'] * 3600))),
            _el('TIME', time.strftime('%H:%M:%S', time.gmtime(now - q['hours'] * 3600))),
            _el('DATE_INDEX', 1 if q['hours'] < 24 else 2 if q['hours'] < 72 else 3 if q['hours'] < 168 else 4)))
            for q in d['quakes']]
    if feature == 'pws':
        return [([(p['lat'], p['lon'])], '<PWS>%s%s%s%s%s%s%s%s</PWS>' % (
            _pos(p['lat'], p['lon']), _el('ID', p['id']), _el('NEIGHBORHOOD', p['neighborhood']),
            _el('CITY', p['city']), _el('STATE', p['state']), _el('TEMP_F', p['temp']),
            _el('WIND_SPEED_MPH', p['wind']), _el('WIND_DIR', p['dir']))) for p in d['pws']]
    if feature == 'fronts':
        out = [(f['line'], '<FRONT>%s%s</FRONT>' % (_el('TYPE', f['type']), _el('LINE', _points(f['line']))))
               for f in d['fronts']]
        valid = time.strftime('%d%b%y %H:00', time.gmtime(now))
        return out + [([(c['lat'], c['lon'])], '<PRESSURE_CENTER>%s%s%s%s%s</PRESSURE_CENTER>' % (
            _pos(c['lat'], c['lon']), _el('TYPE', c['type']), _el('PRESSURE', c['mb']), _el('VALID_TIME', valid),
            _el('SOURCE', 'NCEP'))) for c in d['centers']]
    if feature == 'hurricanes':
        out = []
        for h in d['hurricanes']:
            track = [(p['lat'], p['lon']) for p in h['positions']]
            ahead = [p for p in h['positions'] if p['hours'] >= 0]
            width = [0.3 + p['hours'] / 24 * 0.7 for p in ahead]
            cone = ([(p['lat'], p['lon'] - w) for p, w in zip(ahead, width)]
                    + [(p['lat'], p['lon'] + w) for p, w in reversed(list(zip(ahead, width)))])
            positions = ''.join('<POSITION>%s%s%s%s%s%s%s%s%s%s</POSITION>' % (
                _pos(p['lat'], p['lon']), _el('TYPE', p['type']), _el('CURRENT', 'true' if p['hours'] == 0 else 'false'),
                _el('DIRECTION', p['dir']), _el('SPEED', p['speed']), _el('MAX_WINDS', p['max']),
                _el('GUSTS', p['gusts']), _el('STORM_TYPE', p['storm']), _el('STRENGTH', p['strength']),
                _el('VALID_TIME', time.strftime('%b %d, %Y %I:%M %p', time.gmtime(_latest() + p['hours'] * 3600 - 5 * 3600))
                    + ' ET')) for p in h['positions'])
            out.append((track, '<HURRICANE>%s%s%s<CONE color="%s">%s</CONE>%s</HURRICANE>' % (
                _el('ID', h['id']), _el('NAME', h['name']), _el('TRACK', _points(track)), h['cone'], _points(cone),
                positions)))
        return out
    return None


def _inside(points, box):
    left, top, right, bottom = box
    for lat, lon in points:
        if bottom <= lat <= top and (left <= lon <= right if left <= right else lon >= left or lon <= right):
            return True
    return False


def _wind():
    rows = []
    for j in range(180):
        lat = 89.5 - j
        u = 15 * math.cos(math.radians(lat) * 3)
        v = 5 * math.sin(math.radians(lat) * 6)
        rows.append(bytes((int(128 + u), int(128 + v), int(min(255, 8 * math.hypot(u, v))), 255)) * 360)
    return _png(360, 180, rows)


def handle(req):
    if req.method != 'GET':
        return 405, 'text/plain', 'GET only'
    if req.path == '/wind/windstream.png':
        return 200, 'image/png', _wind()
    parts = req.path.strip('/').split('/')
    if len(parts) < 6 or not all(parts[:4]):
        return 404, 'text/plain', 'not found'
    kind, rest = parts[4], parts[5:]
    if kind == 'series' and len(rest) == 1 and rest[0][:-5] in LAYERS and rest[0].endswith('.json'):
        return 200, 'application/json', json.dumps(_series(rest[0][:-5]))
    if kind == 'tile' and len(rest) == 5 and rest[0] in LAYERS and rest[4].endswith('.png'):
        t, z, x, y = int(rest[1]), int(rest[2]), int(rest[3]), int(rest[4][:-4])
        if not (0 <= z <= 21 and 0 <= x < 2 ** z and 0 <= y < 2 ** z):
            return 404, 'text/plain', 'no such tile'
        return 200, 'image/png', _tile(rest[0], t, z, x, y)
    if kind == 'geo' and len(rest) == 1 and rest[0].endswith('.xml'):
        objects = _features(rest[0][:-4], int(time.time()))
        if objects is None:
            return 404, 'text/plain', 'unknown feature'
        box = [float(v) for v in (req.arg('bbox') or '-180,90,180,-90').split(',')]
        body = ''.join(xml for points, xml in objects if _inside(points, box))
        return 200, 'text/xml', '<?xml version="1.0" encoding="UTF-8"?><GEO_DATA>%s</GEO_DATA>' % body
    return 404, 'text/plain', 'not found'
