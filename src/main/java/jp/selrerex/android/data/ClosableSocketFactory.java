/*
 * Socket factory for plain HTTP that delegates socket creation and connection to
 * PlainSocketFactory while remembering the socket in _sock, so close can shut it down from another
 * thread, such as during a cancel. Only the most recently created or connected socket is tracked;
 * an earlier one is replaced in _sock and is no longer reachable by close.
 */
package jp.selrerex.android.data;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

public class ClosableSocketFactory implements SocketFactory {
    
    Socket _sock = null;
    PlainSocketFactory plain = PlainSocketFactory.getSocketFactory();
    private static final String TAG = "HttpSocketFactory";
    
    public ClosableSocketFactory(){

    }

    /**
     * Input is shut down first and the socket is closed in finally even if that step fails; an
     * unconnected or already closed socket is skipped, and IOExceptions are only logged.
     */
    public void close(){
        // shutdownInputを実行後closeする
        if (_sock != null && _sock.isConnected() && !_sock.isClosed())
            try{
                try{
                    _sock.shutdownInput();
                }finally{
                    _sock.close();
                }
            }catch(IOException e){
                Log.e(TAG, "socket close NG!", e);
            }
    }
    
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        
        _sock = plain.connectSocket(socket, host, port, localAddress, localPort, params);
        return _sock;
    }

    /**
     * Uses the URI's port when it is positive, otherwise 80; a URI with no explicit port reports
     * -1 and so gets 80.
     */
    public Scheme createScheme(URI uri) {
        // PlainSocketFactory を使う場合は http 前提
        return new Scheme("http", this, (uri.getPort() > 0) ? uri.getPort() : 80);
    }

    public Socket createSocket(){
        
        _sock = plain.createSocket();
        return _sock;
    }
    
    public boolean isSecure(Socket socket){
        
        return plain.isSecure(socket);
    }
    
    protected void setSock(Socket sock){
        _sock = sock;
    }
}
