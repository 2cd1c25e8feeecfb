"""Stand-in for the push notification subscription server (service.example): keeps the subscriptions
it is sent (register / unregister, JSON) and answers severe alert details by id from severe_alerts.json."""
import json, os, threading

HOSTS = ['service.example']

BASE = '/201303/en-us/'
TYPES = {2, 3, 5, 7}
SUBSCRIPTIONS = {}  # (deviceId, address, locAlias, type) -> push settings
LOCK = threading.Lock()

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'severe_alerts.json')) as f:
    ALERTS = {a['id']: a for a in json.load(f)}


def _keys(req):
    """The subscription keys of a register/unregister request, or None if it is malformed."""
    try:
        r = json.loads(req.body or b'{}')
    except ValueError:
        return None
    settings = r.get('pushSettings') or []
    if not (r.get('address') and r.get('deviceId') and r.get('siteCode') and r.get('pcl') == 3 and settings):
        return None
    if any(s.get('type') not in TYPES or s.get('lat') is None or s.get('lng') is None for s in settings):
        return None
    return [((r['deviceId'], r['address'], r.get('locAlias'), s['type']), s) for s in settings]


def handle(req):
    path = req.path
    if req.method == 'POST' and path in (BASE + 'Subscriptions/Register', BASE + 'Subscriptions/Unregister'):
        keys = _keys(req)
        if keys is None:
            return 400, 'text/plain', 'bad subscription request'
        with LOCK:
            for key, settings in keys:
                if path.endswith('Register'):
                    SUBSCRIPTIONS[key] = settings
                else:
                    SUBSCRIPTIONS.pop(key, None)
        return 204, 'application/json', ''
    if req.method == 'GET' and path == BASE + 'Subscriptions':
        device = req.arg('deviceId')
        with LOCK:
            subs = [dict(s, deviceId=k[0], address=k[1], locAlias=k[2])
                    for k, s in SUBSCRIPTIONS.items() if k[0] == device]
        return 200, 'application/json', json.dumps(subs)
    if req.method == 'GET' and path.startswith(BASE + 'Alerts/'):
        found = [ALERTS[i] for i in path[len(BASE + 'Alerts/'):].split(',') if i in ALERTS]
        if not found:
            return 404, 'text/plain', 'no such alert'
        return 200, 'application/json', json.dumps(found)
    return 404, 'text/plain', 'not found'
