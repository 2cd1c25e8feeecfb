"""Stand-in for the weather API (api.valdara.com) and the Sun API daily almanac (api.weather.com), a test double.

Every answer is computed from the request and the data set weather_data.json: the station and place nearest to a
lat,lng (or the station named "pws:ID" / "icao:ID"), normals from the place's climate, the forecast rows from the
place's today on, hours from now, sun and moon times from the date and the coordinates.

  GET http://api.valdara.com/api/KEY/FEATURE[/FEATURE...]/q/QUERY.json
      features: pwsidentity conditions forecast forecast3day hourly astronomy alerts nws (any mix),
                history_YYYYMMDD_YYYYMMDD, miniforecastv1 | miniforecastv3 (QUERY = criteria joined by ';'),
                autocomplete (QUERY = typed text, ?c=COUNTRY), geolookup, alertdetails (QUERY = alert id)
  GET http://api.valdara.com/api/KEY/ewsd/q/STORM_ID.xml       EWSD storm cell details
  GET https://api.weather.com/v1/geocode/LAT/LNG/almanac/daily.json?apiKey=KEY&start=MMdd[&end=MMdd]
An unknown station or place answers 404 {"response": {"error": {"type": "querynotfound"}}}; no key answers 401.
"""
import calendar, hashlib, json, math, os, random, time
from urllib.parse import unquote

HOSTS = ['api.valdara.com', 'api.weather.com']

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'weather_data.json')) as f:
    DATA = json.load(f)
PLACES, STATIONS, ROWS, ALERTS = DATA['places'], DATA['stations'], DATA['forecast'], DATA['alerts']
MONTHS = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September', 'October',
          'November', 'December']
WEEKDAYS = ['Monday', 'Tuesday', 'Wednesday', 'Thursday', 'Friday', 'Saturday', 'Sunday']
DIRS = ['N', 'NNE', 'NE', 'ENE', 'E', 'ESE', 'SE', 'SSE', 'S', 'SSW', 'SW', 'WSW', 'W', 'WNW', 'NW', 'NNW']
DAY = 86400
SYNODIC = 29.530588853
NEW_MOON = 947182440  # 2000-01-06 18:14 UTC


class NotFound(Exception):
    pass


def _json(obj, status=200):
    return status, 'application/json', json.dumps(obj)


def _error(status, kind):
    return _json({'response': {'error': {'type': kind}}}, status)


def _km(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 12742 * math.asin(math.sqrt(a))


def _nearest(items, lat, lon):
    return min(items, key=lambda i: _km(lat, lon, i['lat'], i['lon']))


def _resolve(query):
    """(station, place) for a criteria string: "lat,lng", "pws:ID" or "icao:ID"."""
    if ':' in query:
        kind, sid = query.split(':', 1)
        station = next((s for s in STATIONS if s['type'] == kind and s['id'].lower() == sid.lower()), None)
        if station is None:
            raise NotFound(query)
        return station, _nearest(PLACES, station['lat'], station['lon'])
    try:
        lat, lon = (float(v) for v in query.split(','))
    except ValueError:
        raise NotFound(query)
    if not (-90 <= lat <= 90 and -180 <= lon <= 180):
        raise NotFound(query)
    return _nearest(STATIONS, lat, lon), _nearest(PLACES, lat, lon)


def _date(epoch, tz):
    t = time.gmtime(epoch + tz * 3600)
    return {'epoch': int(epoch), 'tzOffsetHours': float(tz), 'day': t.tm_mday, 'month': t.tm_mon,
            'monthname': MONTHS[t.tm_mon - 1], 'weekday': WEEKDAYS[t.tm_wday], 'weekdayShort': WEEKDAYS[t.tm_wday][:3]}


def _midnight(epoch, tz):
    """UTC epoch of the local midnight that starts the day holding epoch."""
    local = epoch + tz * 3600
    return local - local % DAY - tz * 3600


def _normals(place, epoch):
    """(normal high, normal low) in F for the day of the year of epoch."""
    doy = time.gmtime(epoch).tm_yday
    mean = place['tmean'] + place['tamp'] * math.cos(2 * math.pi * (doy - 200) / 365.25)
    return mean + place['trange'] / 2, mean - place['trange'] / 2


def _diurnal(hour):
    """0 at 03:00 local, 1 at 15:00."""
    return 0.5 - 0.5 * math.cos(2 * math.pi * (hour - 3) / 24)


def _local_hour(epoch, tz):
    return ((epoch + tz * 3600) % DAY) / 3600


def _anomaly(station, place, now):
    high, low = _normals(place, now)
    return station['obs']['temperature'] - (low + (high - low) * _diurnal(_local_hour(now, place['tz'])))


def _day_temps(station, place, now, day_start):
    """(high, low) of a local day: normals, plus today's departure (at most 15 F) fading day by day, plus the row's."""
    i = round((day_start - _midnight(now, place['tz'])) / DAY)
    high, low = _normals(place, day_start + DAY / 2)
    anomaly = max(-15.0, min(15.0, _anomaly(station, place, now)))
    shift = anomaly * 0.7 ** abs(i) + (ROWS[i]['dt'] if 0 <= i < len(ROWS) else 0)
    return round(high + shift), round(low + shift)


def _sun(lat, lon, day_start):
    """(sunrise, sunset, solar declination) for the day; polar day/night gives noon +/- 12 h / noon."""
    n = round((day_start + DAY / 2) / DAY + 2440587.5 - 2451545.0 + 0.0008 + lon / 360)
    j = n - lon / 360
    m = math.radians((357.5291 + 0.98560028 * j) % 360)
    c = 1.9148 * math.sin(m) + 0.02 * math.sin(2 * m) + 0.0003 * math.sin(3 * m)
    lam = math.radians((math.degrees(m) + c + 180 + 102.9372) % 360)
    transit = 2451545.0 + j + 0.0053 * math.sin(m) - 0.0069 * math.sin(2 * lam)
    decl = math.asin(math.sin(lam) * math.sin(math.radians(23.4397)))
    phi = math.radians(lat)
    cos_w = (math.sin(math.radians(-0.833)) - math.sin(phi) * math.sin(decl)) / (math.cos(phi) * math.cos(decl))
    w = math.degrees(math.acos(max(-1.0, min(1.0, cos_w))))
    to_epoch = lambda jd: (jd - 2440587.5) * DAY
    return to_epoch(transit - w / 360), to_epoch(transit + w / 360), math.degrees(decl)


def _moon_age(epoch):
    return ((epoch - NEW_MOON) / DAY) % SYNODIC


def _moon_phase(age):
    names = ['New Moon', 'Waxing Crescent', 'First Quarter', 'Waxing Gibbous', 'Full Moon', 'Waning Gibbous',
             'Last Quarter', 'Waning Crescent']
    return names[int(age / SYNODIC * 8 + 0.5) % 8]


def _astronomy_day(place, day_start):
    rise, set_, _ = _sun(place['lat'], place['lon'], day_start)
    age = _moon_age(day_start + DAY / 2)
    moonrise = day_start + (rise - day_start + age / SYNODIC * DAY) % DAY
    tz = place['tz']
    return {'sunrise': {'date': _date(rise, tz)}, 'sunset': {'date': _date(set_, tz)},
            'moonrise': {'date': _date(moonrise, tz)}, 'moonset': {'date': _date(moonrise + 12.4 * 3600, tz)},
            'moonPhase': _moon_phase(age), 'moonAge': int(age)}


def _text(row, high, low, night, nws, metric):
    value = low if night else high
    if metric:
        value = round((value - 32) * 5 / 9)
    unit = 'C' if metric else 'F'
    if nws:
        return '%s, with a %s near %d.' % (row['condition'], 'low' if night else 'high', value)
    return '%s. %s %d%s. Chance of precipitation %d%%.' % (row['condition'], 'Low' if night else 'High', value, unit,
                                                          row['pop'])


def _summary(place, i, day_start, high, low, nws):
    row = ROWS[i]
    part = lambda night: {'text': _text(row, high, low, night, nws, False),
                          'textMetric': _text(row, high, low, night, nws, True),
                          'liquidPrecip': round(row['qpf'] / 2, 2), 'snow': round(row['snow'] / 2, 2)}
    return {'date': _date(day_start + 12 * 3600, place['tz']), 'condition': row['condition'], 'icon': row['icon'],
            'high': high, 'low': low, 'pop': row['pop'], 'day': part(False), 'night': part(True)}


def _hours(station, place, now, day_start, high, low, i):
    row, obs, tz = ROWS[i], station['obs'], place['tz']
    rise, set_, decl = _sun(place['lat'], place['lon'], day_start)
    uv_max = 12 * max(0.0, math.cos(math.radians(place['lat'] - decl))) ** 2 * (1 - 0.7 * row['sky'])
    hours = []
    for h in range(24):
        t = day_start + h * 3600
        if t + 3600 <= now:
            continue
        day = rise <= t + 1800 < set_
        wind_dir = (obs['windDirDegrees'] + 15 * (i * 24 + h) / 6) % 360
        hours.append({'date': _date(t, tz), 'condition': row['condition'], 'icon': ('' if day else 'nt_') + row['icon'],
                      'temperature': round(low + (high - low) * _diurnal(h)),
                      'pop': min(100, max(0, row['pop'] + round(10 * math.sin(h / 3)))),
                      'uvIndex': float(round(uv_max * math.sin(math.pi * (t + 1800 - rise) / (set_ - rise)))) if day else 0.0,
                      'windDir': DIRS[int(wind_dir / 22.5 + 0.5) % 16],
                      'windSpeed': round(max(0.0, obs['windSpeed'] * (0.7 + 0.6 * _diurnal(h))), 1)})
    return hours


def _alerts_at(lat, lon, now):
    return [{'description': a['description'], 'message': a['message'], 'phenomena': a['phenomena'],
             'significance': a['significance'], 'issued': {'epoch': int(now + a['from'] * 3600)},
             'expiresEpoch': str(int(now + a['to'] * 3600))}
            for a in ALERTS if _km(lat, lon, a['lat'], a['lon']) <= a['radius']]


def _details(features, query, now):
    station, place = _resolve(query)
    obs, tz = station['obs'], place['tz']
    out = {'response': {'location': {'city': place['city'], 'state': place['state'], 'country': place['country']}}}
    if 'pwsidentity' in features:
        pws = station
        home = _nearest(PLACES, pws['lat'], pws['lon'])
        hms = lambda v, pos, neg: '%d\u00b0%d\'%d" %s' % (int(abs(v)), int(abs(v) * 60) % 60, int(abs(v) * 3600) % 60,
                                                          pos if v >= 0 else neg)
        out['pwsidentity'] = {'id': pws['id'], 'neighborhood': pws['neighborhood'], 'city': home['city'],
                              'state': home['state'], 'lastUpdated': time.strftime('%H:%M', time.gmtime(now + tz * 3600)),
                              'latitudeHMS': hms(pws['lat'], 'N', 'S'), 'longitudeHMS': hms(pws['lon'], 'E', 'W'),
                              'elevation': pws['elevation'], 'stationtype': pws['stationtype'],
                              'photohandle': pws['photohandle']}
    if 'conditions' in features:
        t = obs['temperature']
        feels = t if 50 <= t <= 80 else (t - 0.7 * obs['windSpeed'] if t < 50 else t + (obs['humidity'] - 40) / 5)
        out['currentObservation'] = dict({k: v for k, v in obs.items()},
                                         station={'id': station['id'], 'name': station['name']},
                                         date=_date(now - now % 600, tz), feelslike=round(feels, 1))
    today = _midnight(now, tz)
    days = 3 if 'forecast3day' in features and 'forecast' not in features else len(ROWS)
    if {'forecast', 'forecast3day', 'hourly'} & set(features):
        out['forecast'] = {'days': []}
        for i in range(days):
            start = today + i * DAY
            high, low = _day_temps(station, place, now, start)
            day = {}
            if {'forecast', 'forecast3day'} & set(features):
                day['summary'] = _summary(place, i, start, high, low, 'nws' in features)
            if 'hourly' in features:
                day['hours'] = _hours(station, place, now, start, high, low, i)
            out['forecast']['days'].append(day)
    if 'astronomy' in features:
        out['astronomy'] = {'days': [_astronomy_day(place, today + i * DAY) for i in range(days)]}
    if 'alerts' in features:
        out['alerts'] = _alerts_at(station['lat'], station['lon'], now)
    return out


def _history(feature, query, now):
    station, place = _resolve(query)
    tz, obs = place['tz'], station['obs']
    _, first, last = feature.split('_')
    to_epoch = lambda d: calendar.timegm(time.strptime(d, '%Y%m%d')) - tz * 3600
    days = []
    day = to_epoch(first)
    while day <= to_epoch(last) and day < now:
        high, low = _day_temps(station, place, now, day)
        observations = []
        for h in range(24):
            t = day + h * 3600
            if t > now:
                break
            temp = low + (high - low) * _diurnal(h)
            observations.append({'date': _date(t, tz), 'temperature': round(temp, 1),
                                 'dewpoint': round(min(temp, obs['dewpoint'] + math.sin(h / 4)), 1),
                                 'humidity': round(min(100.0, obs['humidity'] + (obs['temperature'] - temp) * 1.5)),
                                 'windSpeed': round(obs['windSpeed'] * (0.6 + 0.6 * _diurnal(h)), 1),
                                 'windGustSpeed': round(obs['windGustSpeed'] * (0.6 + 0.6 * _diurnal(h)), 1),
                                 'pressure': round(obs['pressure'] + 0.05 * math.sin((t - now) / DAY * math.pi), 2),
                                 'visibility': obs['visibility']})
        days.append({'observations': observations})
        day += DAY
    return {'history': {'days': days}}


def _mini(version, query, now):
    out = []
    for criteria in filter(None, query.split(';')):
        try:
            station, place = _resolve(criteria)
        except NotFound:
            out.append(None)
            continue
        item = {'tempF': station['obs']['temperature']}
        if version == 'v1':
            item['icon'] = station['obs']['icon']
        else:
            high, low = _day_temps(station, place, now, _midnight(now, place['tz']))
            item.update(location={'city': place['city'], 'state': place['state'], 'country': place['country']},
                        fct={'highF': float(high), 'lowF': float(low)})
        out.append(item)
    return {'miniForecastList': out}


def _autocomplete(text, country):
    text = text.lower()
    if country and '_' in country:
        country = country.rsplit('_', 1)[1].upper()
    elif country and len(country) != 2:
        country = None
    results = []
    for p in PLACES:
        if p['name'].lower().startswith(text) and (not country or p['c'] == country.upper()):
            results.append({'name': p['name'], 'type': 'city', 'c': p['c'], 'lat': str(p['lat']), 'lon': str(p['lon'])})
    for s in STATIONS:
        if s['type'] == 'pws' and (s['name'].lower().startswith(text) or s['id'].lower().startswith(text)):
            c = _nearest(PLACES, s['lat'], s['lon'])['c']
            if not country or c == country.upper():
                results.append({'name': '%s (%s)' % (s['name'], s['id']), 'type': 'pws', 'id': s['id'], 'c': c,
                                'lat': str(s['lat']), 'lon': str(s['lon'])})
    return {'RESULTS': results}


def _geolookup(query):
    _, p = _resolve(query)
    return {'location': {'country': p['country'], 'country_iso3166': p['c'], 'state': p['state'], 'city': p['city'],
                         'zip': p['zip']}}


def _alert_details(alert_id, now):
    a = next((a for a in ALERTS if a['id'] == alert_id), None)
    if a is None:
        raise NotFound(alert_id)
    return {'type': a['statement'], 'description': a['message'], 'start': str(int(now + a['from'] * 3600)),
            'end': str(int(now + a['to'] * 3600))}


EWSD = [('HotStormIndex', 0, 10), ('TornadoImpact', 0, 10), ('HailImpact', 0, 10), ('WindImpact', 0, 10),
        ('LightingImpact', 0, 10), ('FloodingImpact', 0, 10), ('FreezingLevelHeight', 2500, 4500),
        ('MixedLayerCAPE', 500, 4000), ('MixedLayerCIN', -200, 0), ('MixedLayerLiftedIndex', -9, 2),
        ('Shear01KM', 5, 35), ('Shear06KM', 20, 70), ('StmRelativeHelicity03KM', 50, 500),
        ('EnergyHelicityIndex', 0, 6), ('HeightOfMaxDBZ', 1500, 9000), ('HeightOf50DBZ', 2000, 11000),
        ('MaxHailSize', 0, 3), ('VIL', 5, 80), ('ReflectivityAtn20Isotherm', 20, 60), ('MaxDBZ', 40, 72),
        ('ProbOfSevereHail', 0, 100), ('ProbOfHail', 0, 100), ('PrecipRate', 5, 150), ('StormTopAt30DBZ', 6, 16),
        ('StormVolume', 50, 3000), ('MesoLowLevelVelocity', 0, 60), ('MesoMaxGateToGateShear', 0, 90),
        ('TVSLowLevelGateToGateShear', 0, 120), ('TotalCGLightningStrikes', 0, 400)]


def _ewsd(storm_id):
    """The values scale with one intensity drawn from the storm id, so a cell keeps its details."""
    rnd = random.Random(hashlib.sha1(storm_id.encode()).hexdigest())
    strength = rnd.random()
    items = ''.join('<%s>%s</%s>' % (n, round(lo + (hi - lo) * min(1.0, strength * (0.7 + 0.6 * rnd.random())), 2), n)
                    for n, lo, hi in EWSD)
    return '<?xml version="1.0" encoding="UTF-8"?><EWSDStormCell id="%s">%s</EWSDStormCell>' % (storm_id, items)


def _almanac(req, lat, lon):
    key = req.arg('apiKey')
    if not key:
        return _error(401, 'keynotfound')
    place = _nearest(PLACES, float(lat), float(lon))
    year = time.gmtime().tm_year
    first = time.strptime('%d%s' % (year, req.arg('start')), '%Y%m%d')
    last = time.strptime('%d%s' % (year, req.arg('end') or req.arg('start')), '%Y%m%d')
    summaries = []
    for doy in range(first.tm_yday, last.tm_yday + 1):
        epoch = calendar.timegm(time.strptime('%d %d' % (year, doy), '%Y %j'))
        high, low = _normals(place, epoch)
        seed = doy * 37 + int(abs(float(lat)) * 10)
        summaries.append({'avgHighTemperature': round(high), 'avgLowTemperature': round(low),
                          'recordHighTemperature': round(high + 12 + seed % 9), 'recordHighYear': 1895 + seed % 125,
                          'recordLowTemperature': round(low - 14 - seed % 11), 'recordLowYear': 1890 + (seed * 7) % 130})
    return _json({'summaries': summaries})


def handle(req):
    now = time.time()
    parts = req.path.strip('/').split('/')
    if req.host == 'api.weather.com':
        if len(parts) == 6 and parts[1] == 'geocode' and parts[4:] == ['almanac', 'daily.json']:
            return _almanac(req, parts[2], parts[3])
        return 404, 'text/plain', 'not found'
    if len(parts) < 5 or parts[0] != 'api' or parts[-2] != 'q':
        return 404, 'text/plain', 'not found'
    if not parts[1]:
        return _error(401, 'keynotfound')
    features, query = parts[2:-2], unquote(parts[-1])
    try:
        if query.endswith('.xml') and features == ['ewsd']:
            return 200, 'text/xml', _ewsd(query[:-4])
        if not query.endswith('.json'):
            return 404, 'text/plain', 'not found'
        query = query[:-5]
        one = features[0] if len(features) == 1 else None
        if one == 'autocomplete':
            return _json(_autocomplete(query, req.arg('c')))
        if one == 'geolookup':
            return _json(_geolookup(query))
        if one == 'alertdetails':
            return _json(_alert_details(query, now))
        if one in ('miniforecastv1', 'miniforecastv3'):
            return _json(_mini(one[-2:], query, now))
        if one and one.startswith('history_'):
            return _json(_history(one, query, now))
        known = {'pwsidentity', 'conditions', 'forecast', 'forecast3day', 'hourly', 'astronomy', 'alerts', 'nws'}
        if not features or not set(features) <= known:
            return _error(400, 'unknownfeature')
        return _json(_details(features, query, now))
    except NotFound:
        return _error(404, 'querynotfound')
