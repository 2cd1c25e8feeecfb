"""Stand-in for the ad configuration and ad targeting services (ads.valdara.com). Answers are
computed from the request:
  GET  /adconfig/<dfp slot>.json         -> ad unit prefixes of a few regions, made from the slot
  GET  /wfx?account&zip&zips[&fzip]     -> WeatherFX segments of each zip (zip "IP": by address)
  GET  /lotame/trigger?id, /lotame/audience?id -> Lotame audiences of the advertising id
  POST /factual {adId, deviceId, lat, lng} -> Factual place segments of the position"""
import json, zlib
from urllib.parse import unquote

HOSTS = ['ads.valdara.com']

REGIONS = [('US', 'en'), ('CA', 'en'), ('CA', 'fr'), ('GB', 'en'), ('DE', 'de')]


def _n(text, mod):
    return zlib.crc32(text.encode('utf-8')) % mod


def _zip_segments(zip_code, kind):
    return {'zip': zip_code, 'segments': ['%s%d' % (kind, _n(kind + zip_code, 20)), '%s%d' % (kind, 20 + _n(zip_code, 20))]}


def _json(data):
    return 200, 'application/json', json.dumps(data)


def handle(req):
    path = req.path
    if req.method == 'GET' and path.startswith('/adconfig/') and path.endswith('.json'):
        slot = unquote(path[len('/adconfig/'):-len('.json')]).strip('/')
        if not slot:
            return 404, 'text/plain', 'no such slot'
        return _json({'adUnitPrefixes': [{'region': r, 'language': l, 'adUnitPrefix': '/%s/%s_%s' % (slot, r.lower(), l)}
                                         for r, l in REGIONS]})
    if req.method == 'GET' and path == '/wfx':
        zip_code, zips = req.arg('zip') or '', [z for z in (req.arg('zips') or '').split(',') if z]
        if not req.arg('account') or not zip_code:
            return 400, 'text/plain', 'account and zip required'
        where = 'ip' if zip_code == 'IP' else zip_code
        return _json({'wfxtg': {'current': ['wx%d' % _n(where, 12)], 'scatterSegs': [{
            'zcs': [_zip_segments(z, 'zc') for z in zips],
            'nzcs': [_zip_segments(z, 'nzc') for z in zips],
            'hzcs': [] if zip_code == 'IP' else [_zip_segments(zip_code, 'hzc')]}]}})
    if req.method == 'GET' and path in ('/lotame/trigger', '/lotame/audience'):
        ad_id = req.arg('id')
        if not ad_id:
            return 400, 'text/plain', 'id required'
        if path.endswith('trigger'):
            return _json({'audiences': []})
        return _json({'audiences': ['aud%d' % _n(ad_id + str(i), 1000) for i in range(1 + _n(ad_id, 3))]})
    if req.method == 'POST' and path == '/factual':
        try:
            r = json.loads(req.body or b'{}')
            lat, lng = float(r['lat']), float(r['lng'])
        except (ValueError, KeyError, TypeError):
            return 400, 'text/plain', 'lat and lng required'
        if not r.get('adId'):
            return 400, 'text/plain', 'adId required'
        return _json({'segments': ['geo_%d_%d' % (round(lat * 10), round(lng * 10))]})
    return 404, 'text/plain', 'not found'
