/*
 * Stands in for the web server that FennoTorSdk.getDate asks for the date, so that no run or test
 * leaves this machine: every https request is answered here with a Date header holding `date`
 * (this machine's clock while it is null), or fails to connect while `down` is set.
 */
package org.cocos2dx.cpp;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class WebServerStandIn {
    public static volatile Instant date;
    public static volatile boolean down;

    public static void install() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new HttpURLConnection(url) {
                        @Override
                        public void connect() throws IOException {
                            if (down) {
                                throw new ConnectException("web server down");
                            }
                            connected = true;
                        }

                        @Override
                        public String getHeaderField(String name) {
                            Instant now = date != null ? date : Instant.now();
                            return "date".equalsIgnoreCase(name)
                                    ? DateTimeFormatter.RFC_1123_DATE_TIME.format(now.atOffset(ZoneOffset.UTC)) : null;
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }
                    };
                }
            });
        } catch (Error alreadyInstalled) {
            // The factory is set once for the whole JVM.
        }
    }
}
