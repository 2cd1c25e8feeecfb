"""Stand-in for the member-account service (www.member-service.example): keeps accounts in memory.
Form POSTs to /email/memberservice.php with action = getaccountinfo | createaccount | deleteaccount |
setexpire, handle (the email), password, username, expire (epoch seconds), format=json. Answers
{"member": {"members": [account]}} or {"error": "<field> <problem>"}."""
import json, re, threading
from urllib.parse import parse_qs

HOSTS = ['www.member-service.example']

PATH = '/email/memberservice.php'
ACCOUNTS = {}  # email -> {'password', 'username', 'premiumUntil', 'appPayUntil'}
LOCK = threading.Lock()


def _answer(account):
    members = [] if account is None else [{k: account[k] for k in ('username', 'premiumUntil', 'appPayUntil')}]
    return json.dumps({'member': {'members': members}})


def _error(text):
    return json.dumps({'error': text})


def _serve(form):
    action, email, password = form.get('action'), form.get('handle') or '', form.get('password')
    account = ACCOUNTS.get(email.lower())
    if action == 'createaccount':
        username = form.get('username') or ''
        if not re.match(r'^[^@\s]+@[^@\s]+\.[^@\s]+$', email):
            return _error('email invalid')
        if account is not None:
            return _error('email exists')
        if not username or any(a['username'].lower() == username.lower() for a in ACCOUNTS.values()):
            return _error('handle exists' if username else 'handle missing')
        if not password or len(password) < 6:
            return _error('password too short')
        account = ACCOUNTS[email.lower()] = {'password': password, 'username': username,
                                             'premiumUntil': None, 'appPayUntil': None}
        return _answer(account)
    if action not in ('getaccountinfo', 'deleteaccount', 'setexpire'):
        return _error('action unknown')
    if account is None:
        return _error('email not found')
    if (password is not None or action == 'deleteaccount') and password != account['password']:
        return _error('password incorrect')
    if action == 'deleteaccount':
        del ACCOUNTS[email.lower()]
        return _answer(None)
    if action == 'setexpire':
        try:
            account['appPayUntil'] = int(form.get('expire'))
        except (TypeError, ValueError):
            return _error('expire invalid')
    return _answer(account)


def handle(req):
    if req.method != 'POST' or req.path != PATH:
        return 404, 'text/plain', 'not found'
    form = {k: v[0] for k, v in parse_qs(req.body.decode('utf-8'), keep_blank_values=True).items()}
    with LOCK:
        return 200, 'application/json', _serve(form)
