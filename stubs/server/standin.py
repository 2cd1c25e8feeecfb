#!/usr/bin/env python3
"""Stand-in for the outside servers that the app talks to (a test double, not the real services).

One process answers every host that a module in services/ names, on loopback ports 80 and 443
(https with a self-signed certificate). Each module defines HOSTS (host names) and
handle(req) -> (status, content_type, body bytes). The JVM reaches it through the JDK's host file
(-Djdk.net.hosts.file) and a trust store holding the certificate, both written to --state.

  standin.py [--state DIR] [--http PORT] [--https PORT] [--daemon]
"""
import argparse, importlib.util, os, ssl, subprocess, sys, threading, glob, socket, time, urllib.request
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


class Request:
    def __init__(self, method, host, path, query, headers, body):
        self.method, self.host, self.path, self.query, self.headers, self.body = method, host, path, query, headers, body

    def arg(self, name, default=None):
        return self.query.get(name, [default])[0]


SEEN = {}
ROUTES = {}
LOCK = threading.Lock()


def load_services():
    """(Re)loads each module of services/ whose file changed, so a running stand-in serves edits."""
    with LOCK:
        for f in sorted(glob.glob(os.path.join(HERE, 'services', '*.py'))):
            mtime = os.path.getmtime(f)
            if SEEN.get(f) == mtime:
                continue
            SEEN[f] = mtime
            spec = importlib.util.spec_from_file_location(os.path.basename(f)[:-3], f)
            mod = importlib.util.module_from_spec(spec)
            spec.loader.exec_module(mod)
            for h in getattr(mod, 'HOSTS', []):
                ROUTES[h] = mod
    return ROUTES


load_services()


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def _serve(self):
        host = (self.headers.get('Host') or '').split(':')[0]
        url = urlsplit(self.path)
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        if host == '127.0.0.1' and url.path == '/__standin/quit':
            self.send_response(200)
            self.send_header('Content-Length', '0')
            self.end_headers()
            threading.Thread(target=os._exit, args=(0,)).start()
            return
        mod = load_services().get(host)
        if mod is None:
            status, ctype, data = 404, 'text/plain', b'unknown host'
        else:
            try:
                status, ctype, data = mod.handle(Request(self.command, host, url.path, parse_qs(url.query),
                                                         self.headers, body))
            except Exception as e:  # a broken answer is a server error, as a real server gives
                status, ctype, data = 500, 'text/plain', repr(e).encode()
        if isinstance(data, str):
            data = data.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = _serve

    def log_message(self, fmt, *args):
        if os.environ.get('STANDIN_LOG'):
            sys.stderr.write('standin: ' + fmt % args + '\n')


def hosts_text():
    return ''.join('127.0.0.1 %s\n' % h for h in sorted(ROUTES))


def running(state, port):
    """True when a stand-in for the same hosts answers already; an older one is asked to quit."""
    try:
        socket.create_connection(('127.0.0.1', port), timeout=1).close()
    except OSError:
        return False
    try:
        if open(os.path.join(state, 'hosts')).read() == hosts_text():
            return True
    except OSError:
        pass
    try:
        urllib.request.urlopen('http://127.0.0.1:%d/__standin/quit' % port, timeout=2).read()
    except OSError:
        pass
    time.sleep(1)
    return False


def write_state(state):
    os.makedirs(state, exist_ok=True)
    cert, key, store = (os.path.join(state, n) for n in ('cert.pem', 'key.pem', 'truststore.jks'))
    hosts = os.path.join(state, 'hosts')
    if not os.path.exists(hosts) or open(hosts).read() != hosts_text():
        for f in (cert, key, store):
            if os.path.exists(f):
                os.remove(f)
        with open(hosts, 'w') as f:
            f.write(hosts_text())
    if not os.path.exists(store):
        san = ','.join('DNS:' + h for h in sorted(ROUTES)) or 'DNS:localhost'
        subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650', '-subj', '/CN=standin',
                        '-addext', 'subjectAltName=' + san, '-keyout', key, '-out', cert], check=True, capture_output=True)
        subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'standin', '-file', cert, '-keystore', store,
                        '-storepass', 'changeit'], check=True, capture_output=True)
    return cert, key


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--state', default='/tmp/storm-standin')
    ap.add_argument('--http', type=int, default=80)
    ap.add_argument('--https', type=int, default=443)
    ap.add_argument('--daemon', action='store_true')
    a = ap.parse_args()
    if running(a.state, a.http):
        print('standin: running already')
        return
    cert, key = write_state(a.state)
    try:
        plain = ThreadingHTTPServer(('127.0.0.1', a.http), Handler)
        secure = ThreadingHTTPServer(('127.0.0.1', a.https), Handler)
    except OSError:
        print('standin: ports taken, taking it as running already')
        return
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    secure.socket = ctx.wrap_socket(secure.socket, server_side=True)
    if a.daemon and os.fork():
        print('standin: serving', ', '.join(sorted(ROUTES)))
        return
    if a.daemon:
        os.setsid()
        devnull = os.open(os.devnull, os.O_RDWR)
        for fd in (0, 1, 2):
            os.dup2(devnull, fd)
    threading.Thread(target=secure.serve_forever, daemon=True).start()
    plain.serve_forever()


if __name__ == '__main__':
    main()
