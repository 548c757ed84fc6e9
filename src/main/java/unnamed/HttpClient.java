/*
 * Sends HTTP requests with HttpURLConnection: request posts URL-encoded or multipart form data
 * when params are given, and otherwise falls back to doGet. Both paths build the connection
 * through prepareConnection and newConnection, which add the user agent, session id and token
 * headers, gzip acceptance and an If-Modified-Since value; handleResponse then reads the
 * connection into an HttpResponse. A status of 888 triggers checkLoginResult, which logs in again
 * with the stored credentials, and the request is repeated once. The params and boundary fields
 * hold per-request state that request writes and writeParams reads, so one instance should not run
 * two requests at once.
 */
package unnamed;

import android.os.Build;

import com.pelvibex.call.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;

public final class HttpClient {

    /**
     * Becomes true once setTimeouts runs; until then each request loads timeouts from AppContext,
     * using getTimeout(true) for GET and getTimeout(false) for POST.
     */
    boolean initialized;
    int connectTimeout;
    int readTimeout;

    /**
     * When true (the default), handleResponse checks the error stream and reads the body; when
     * false it only records success for status 200 and leaves the body unread.
     */
    public boolean readErrorStream;

    /**
     * When set, successful bodies lose their <br/> and <br /> tags and all line breaks.
     */
    public boolean trimHtml;

    public boolean acceptGzip;

    public boolean useCachedFile;//为 true 时文件先生成临时文件再上传，并加长超时

    /**
     * A non-zero value makes successful responses store their Last-Modified via
     * HttpResponse.updateCache; a value of 1 also looks up a stored value to send as
     * If-Modified-Since.
     */
    public int cacheMode;

    /** Set by callers before a request; nothing here reads it. */
    public int retryCount;

    /**
     * Sent as If-Modified-Since when non-empty; in cacheMode 1, prepareConnection overwrites it
     * for every request.
     */
    public String ifModifiedSince;

    /**
     * Set by request for the duration of a POST and read by writeParams; it is cleared to null
     * once the POST completes.
     */
    HttpParams params;

    /**
     * Multipart separator, rebuilt for every POST as six dashes followed by the current epoch
     * milliseconds.
     */
    String boundary;
    String lineEnd;

    /**
     * Both timeouts start from AppContext.timeoutMs, but initialized stays false, so the first
     * request replaces them through applyTimeouts unless setTimeouts was called first.
     */
    public HttpClient() {
        this.initialized = false;
        this.connectTimeout = AppContext.timeoutMs;
        this.readTimeout = AppContext.timeoutMs;

        this.readErrorStream = true;
        this.trimHtml = true;
        this.acceptGzip = true;
        this.useCachedFile = false;

        this.cacheMode = 0;
        this.ifModifiedSince = null;

        this.params = null;

        this.boundary = "";

        this.lineEnd = "\r\n";
    }

    /**
     * Maps a handleResponse result to a re-login decision: 0 when the status was not 888; 1 when a
     * fresh login succeeded and the caller should retry; 2 when login is still needed; 3 when the
     * login failed for another reason. On the retry pass (isReLogin), it does not log in again but
     * fills the response with code 888 and the login message. A login result whose code is 888
     * also gives 2.
     */
    private static int checkLoginResult(final HttpResponse httpResponse, final int cmd, final boolean isReLogin) {
        int result = 0;
        if (cmd == 888) {
            if (isReLogin) {
                httpResponse.code = 888;
                httpResponse.body = ResourceUtils.getString(R.string.http_network_userlogin);
                result = 2;
            } else {
                TaskResult taskResult = ConfigResponseParser.login(CallSession2.userName, CallSession2.password, false, false, false);
                if (((Boolean) taskResult.value).booleanValue()) {
                    result = 1;
                } else if (taskResult.code == null || !taskResult.code.equals(Integer.valueOf(888))) {
                    result = 3;
                } else {
                    result = 2;
                }
            }
        }
        return result;
    }

    /**
     * Reads a connection's status and body into httpResponse and returns the status, or -1 when
     * there is no connection, no network, a String error or an exception. A status of 888 returns
     * at once without filling the response, so checkLoginResult can act on it. The finally block
     * disconnects on every path that reaches the try.
     */
    private int handleResponse(HttpResponse httpResponse, Object connectionobj,boolean isoCacheFileError) {
        int cmd = -1;

        if (connectionobj == null || !NetworkState.isNetworkAvailable()) {
            httpResponse.body = ResourceUtils.getString(R.string.http_network_start_response);
            return cmd;
        }
        // A String argument is an error message passed in by handleConnectionError, not a
        // connection.
        if (connectionobj.getClass() != java.lang.String.class) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) connectionobj;
                int responseCode = connection.getResponseCode();
                if (responseCode == 888) {
                    return responseCode;
                }

                httpResponse.code = responseCode;
                InputStream entity;
                String body;
                // With readErrorStream false, only the status is examined.
                if (!readErrorStream) {
                    if (responseCode == 200) {
                        httpResponse.code = 200;
                        httpResponse.success = true;
                    } else {
                        httpResponse.success = false;
                        httpResponse.body = ResourceUtils.getString(R.string.http_network_response);
                    }
                } else {
                    httpResponse.success = false;
                    // An error stream or any status other than 200 counts as failure; for example,
                    // a 304 with no error stream gives the generic message and the errorMessage
                    // "Http Error Code is :304".
                    entity = connection.getErrorStream();
                    if (entity != null || responseCode != 200) {
                        if (entity == null) {
                            httpResponse.body = ResourceUtils.getString(R.string.http_network_response);
                            httpResponse.errorMessage = "Http Error Code is :" + httpResponse.code;
                        } else {
                            httpResponse.body = ResourceUtils.getString(R.string.http_network_response);
                            httpResponse.errorMessage = FileUtils.readStream(entity, AppContext.charsetName);
                            try {
                                entity.close();
                            } catch (IOException e) {
                                ;
                            }
                        }
                    } else {
                        // The body goes through openDecodedStream, so gzip and deflate encodings
                        // are unpacked before reading.
                        entity = openDecodedStream(connection);
                        if (entity != null) {
                            httpResponse.code = 200;
                            body = FileUtils.readStream(entity, AppContext.charsetName);
                            httpResponse.body = body;
                            if (body != null && trimHtml) {
                                body = httpResponse.body;
                                // Example: "a<br/>b\r\nc" loses the tag and then the line break,
                                // ending as "abc".
                                if (body.indexOf("<br/>") > 0) {
                                    body = body.replaceAll("<br/>", "");
                                }
                                if (body.indexOf("<br />") > 0) {
                                    body = body.replaceAll("<br />", "");
                                }
                                body = body.replace("\r\n", "");
                                httpResponse.body = body.replace("\n", "");
                            }
                            httpResponse.lastModified = getLastModified(connection);
                            // Stores this response's Last-Modified under the connection URL for
                            // later If-Modified-Since use.
                            if (cacheMode != 0) {
                                httpResponse.url = connection.getURL();
                                httpResponse.updateCache(false);
                            }
                            try {
                                entity.close();
                            } catch (IOException e) {
                                ;
                            }
                            httpResponse.success = true;
                        } else {
                            httpResponse.success = false;
                            httpResponse.body = ResourceUtils.getString(R.string.http_network_response);
                            httpResponse.errorMessage = "Request Entity is empty!";
                        }
                    }
                }
                return responseCode;
            } catch (UnknownHostException e) {
                // GET calls pass true, so for them an unknown host also calls
                // DownloadManager.releaseRef.
                if (isoCacheFileError) {
                    DownloadManager.releaseRef();
                }
                handleException(e, httpResponse);
            } catch (Exception e) {
                handleException(e, httpResponse);
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        } else {
            // The String carries the error text, which becomes errorMessage.
            httpResponse.success = false;
            httpResponse.body = ResourceUtils.getString(R.string.http_network_start_response);
            httpResponse.errorMessage = connectionobj.toString();
        }
        return cmd;
    }

    /**
     * Wraps the input stream according to Content-Encoding: gzip with GZIPInputStream, deflate
     * with InflaterInputStream, and anything else stays raw. Returns null when opening fails, for
     * example when getInputStream throws on an error status.
     */
    public static InputStream openDecodedStream(final HttpURLConnection con) {
        try {
            final String encoding = con.getContentEncoding();
            return (encoding != null && "gzip".equals(encoding)) ? new GZIPInputStream(con.getInputStream()) : ((encoding != null && "deflate".equals(encoding)) ? new InflaterInputStream(con.getInputStream()) : con.getInputStream());
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Builds a browser-style User-Agent that embeds the SDK level, app version, the session status
     * and success codes, locale, device id and model. newConnection ignores a failure here and
     * then sends no User-Agent.
     */
    public static String getUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("Mozilla/5.0 (Android; OS/")
                .append(Build.VERSION.SDK)
                .append("; Version/")
                .append(AppUtils2.getAppVersionName())
                .append("; Channels/")
                .append(CallSession2.getStatusCode())
                .append("; Category/")
                .append(CallSession2.getSuccessCode())
                .append("; Language/")
                .append(AppContext.getLocale())
                .append("; Brand/")
                .append(DeviceIdHelper.getDeviceId())
                .append("; Branchs ").append(Build.MODEL).append(") ");
        return userAgent.toString();
    }

    /**
     * Static helper for callers that manage the connection themselves: it opens a body-less
     * connection with no session or cache headers and uses AppContext.getTimeout(false) for both
     * timeouts.
     */
    public static HttpURLConnection openConnection2(String url, Boolean isMultipart) {
        HttpURLConnection connection = newConnection(url, isMultipart, false, null);
        connection.setConnectTimeout(AppContext.getTimeout(false));
        connection.setReadTimeout(AppContext.getTimeout(false));
        return connection;
    }

    /**
     * Creates a connection via newConnection, applies this instance's timeouts and adds the
     * session and cache headers. Returns null if any step throws, disconnecting a connection that
     * was already created. With useCachedFile, the connect timeout doubles and the read timeout
     * grows eightfold; for example, 10000 ms becomes 20000 and 80000.
     */
    private HttpURLConnection prepareConnection(String url, Boolean isMultipart, boolean hasBody) {
        HttpURLConnection connection;
        try {
            // The boundary only matters for POST bodies, so GET passes null.
            String boundaryData = hasBody ? this.boundary : null;
            int connectTimeoutMs = this.useCachedFile ? this.connectTimeout * 2 : this.connectTimeout;
            int readTimeoutMs = this.useCachedFile ? this.readTimeout * 8 : this.readTimeout;
            connection = newConnection(url, isMultipart, hasBody, boundaryData);
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
        } catch (Exception e) {
            return null;
        }
        if (connection == null) {
            return connection;
        }
        try {
            if (this.acceptGzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            }

            Long userId = CallSession2.userId;
            String token = CallSession2.token;
            // Every request carries the session user id and token; a null token is sent as an
            // empty value and a null id as the text "null".
            connection.setRequestProperty("AIHUCALL-USERID", String.valueOf(userId));
            connection.setRequestProperty("AIHUCALL-TOKEN", token != null ? token : "");

            // 设置If-Modified-Since头部
            if (this.cacheMode == 1) {
                // The stored value is looked up by the hash of the URL's path and query and
                // replaces whatever ifModifiedSince held; a missing entry clears it to null.
                URL connectionUrl = connection.getURL();
                this.ifModifiedSince = connectionUrl == null ? null
                        : Prefs.getString("uha_ads_net_cache", String.valueOf(connectionUrl.getFile().hashCode()), null);
            }
            if (this.ifModifiedSince != null && !"".equals(this.ifModifiedSince)) {
                connection.setRequestProperty("If-Modified-Since", this.ifModifiedSince);
            }
            return connection;
        } catch (Exception e) {
        }
        try {
            connection.disconnect();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Opens and configures a connection: on network type 4 it goes through NetworkState's proxy
     * with the real host in X-Online-Host, otherwise directly. Requests with a body become POST
     * with caching off and a multipart or URL-encoded Content-Type; the rest become GET with
     * caching allowed. Returns null if the URL is malformed or any setup step throws.
     */
    private static HttpURLConnection newConnection(String urlString, Boolean isMultipart, boolean hasBody, String boundaryValue) {
        HttpURLConnection connection = null;
        try {
            // On SDK level 8 and lower, keep-alive is turned off for the whole process; an SDK
            // string that fails to parse is ignored.
            if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
                System.setProperty("http.keepAlive", "false");
            }
        } catch (Exception exception) {
        }
        URL url;
        try {
            url = new URL(urlString);
            if (NetworkState.networkType == 4) {
                // The proxy URL is prefixed to the original path and query, giving, for example,
                // proxy + "/api/x?a=1".
                urlString = NetworkState.getProxyUrl() + url.getFile();
                connection = (HttpURLConnection) new URL(urlString).openConnection();
                connection.setRequestProperty("X-Online-Host", url.getHost());
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("Cache-Control", "no-cache");
            } else if ("https".equals(url.getProtocol())) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            try {
                connection.setRequestProperty("User-Agent", getUserAgent());
            } catch (Exception e) {
            }
            connection.setRequestProperty("Connection", "Close");
            connection.setRequestProperty("Charset", "UTF-8");
            if (hasBody) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                // The boundary placed here must equal the one writeParams writes; both come from
                // this.boundary during a request.
                connection.setRequestProperty("Content-Type", isMultipart.booleanValue() ? "multipart/form-data;boundary=" + boundaryValue : "application/x-www-form-urlencoded");
            } else {
                connection.setRequestMethod("GET");
                connection.setUseCaches(true);
            }
        } catch (Exception e) {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e1) {
                    Logger.logException(e1);
                }
            }
            return null;
        }
        return connection;
    }

    /**
     * Performs a GET with the same re-login cycle as request, retrying once when checkLoginResult
     * returns 1. Any exception becomes a code-500 response through handleException.
     */
    private HttpResponse doGet(String url) {
        HttpResponse httpResponse = new HttpResponse();
        try {
            if (!this.initialized) {
                applyTimeouts(true);
            }
            HttpURLConnection connection = prepareConnection(url, Boolean.valueOf(false), false);
            // Reading the header sends the request; on network type 4, a WML Content-Type in that
            // first answer causes one fresh connection to be opened.
            if (connection != null && NetworkState.networkType == 4) {
                String contentType = connection.getHeaderField("Content-Type");
                if (contentType != null
                        && (contentType.indexOf("text/vnd.wap.wml") != -1 || contentType.indexOf("application/vnd.wap.wmlc") != -1)) {
                    connection = prepareConnection(url, Boolean.valueOf(false), false);
                }
            }
            int result = handleResponse(httpResponse, connection, true);
            if (checkLoginResult(httpResponse, result, false) == 1) {
                result = handleResponse(httpResponse, prepareConnection(url, Boolean.valueOf(false), false), true);
                checkLoginResult(httpResponse, result, true);
            }
        } catch (Exception e) {
            handleException(e, httpResponse);
        }
        return httpResponse;
    }

    /**
     * Turns an exception into a failed response with code 500: only the exact class
     * SocketTimeoutException gets the timeout message, and everything else gets the generic one. A
     * null exception message is replaced with fixed text.
     */
    private static void handleException(Exception exception, HttpResponse httpResponse) {
        httpResponse.code = 500;
        httpResponse.success = false;
        httpResponse.errorMessage = exception.getMessage();
        if (exception.getClass().equals(SocketTimeoutException.class)) {
            httpResponse.body = ResourceUtils.getString(R.string.http_network_timerout);
            if (httpResponse.errorMessage == null) {
                httpResponse.errorMessage = "timer out";
            }
        } else {
            httpResponse.body = ResourceUtils.getString(R.string.http_network_response);
            if (httpResponse.errorMessage == null) {
                httpResponse.errorMessage = "unknow error";
            }
        }
        Logger.logException(exception);
    }

    /**
     * 处理连接错误并释放资源
     *  @param connection      HttpURLConnection对象
     * @param httpResponse    HttpResponse对象
     * @param ex              异常对象
     */
    private void handleConnectionError(HttpURLConnection connection, HttpResponse httpResponse, Exception ex) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e1) {
                Logger.logException(e1);
            }
        }
        // Passing the message as a String makes handleResponse fill body and errorMessage without
        // using a connection; a null message instead takes the no-connection branch, which sets
        // only body.
        handleResponse(httpResponse, ex.getMessage(), true);
        Logger.logException(ex);
    }

    /**
     * Uses the same AppContext timeout for connect and read and, through setTimeouts, marks the
     * client initialized, so this runs once per instance.
     */
    private void applyTimeouts(boolean useLongerTimeout) {
        int timeout = AppContext.getTimeout(useLongerTimeout);
        setTimeouts(timeout, AppContext.getTimeout(useLongerTimeout));
    }
    /**
     * Returns null when the header is absent or reading it throws.
     */
    private static String getLastModified(HttpURLConnection connection) {
        try {
            return connection.getHeaderField("Last-Modified");
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
    /**
     * Posts params when there is at least one item; otherwise it performs a GET on the URL. The
     * body is written before handleResponse reads the status, and after a successful re-login on
     * status 888 the POST is repeated once with a fresh connection and body. Exceptions from
     * writing or reading go through handleConnectionError, which disconnects and records the
     * message.
     */
    public final HttpResponse request(String url, HttpParams paramsc) {
        HttpResponse httpResponse;
        if (paramsc != null && paramsc.items != null && paramsc.items.size() > 0) {
            params = paramsc;
            boundary = "------" + new Date().getTime();
            if (!initialized) {
                applyTimeouts(false);
            }
            httpResponse = new HttpResponse();
            int result = -1;

            // hasFile selects the multipart Content-Type here and the multipart framing in
            // writeParams.
            HttpURLConnection connection = prepareConnection(url, Boolean.valueOf(paramsc == null ? false : paramsc.hasFile.booleanValue()), true);
            try {
                if (connection != null) {
                    if (paramsc != null) {
                        OutputStream outputStream = connection.getOutputStream();
                        // writeParams closes the output stream itself; the status is read only
                        // afterwards, in handleResponse.
                        writeParams(outputStream);
                    }

                    if (NetworkState.networkType == 4) {
                        String contentType = connection.getHeaderField("Content-Type");
                        if (contentType != null
                                && (contentType.indexOf("text/vnd.wap.wml") != -1 || contentType.indexOf("application/vnd.wap.wmlc") != -1)) {
                            connection = prepareConnection(url, Boolean.valueOf(paramsc == null ? false : paramsc.hasFile.booleanValue()), true);
                            if ((connection != null) &&
                                    (paramsc != null)) {
                                writeParams(connection.getOutputStream());
                            }
                        }
                    }
                }

                // A null connection reaches handleResponse, which reports the network-start
                // failure and returns -1.
                result = handleResponse(httpResponse, connection, false);
                int checkLoginResultValue = checkLoginResult(httpResponse, result, false);
                if (checkLoginResultValue == 1) {
                    connection = prepareConnection(url, Boolean.valueOf(paramsc == null ? false : paramsc.hasFile.booleanValue()), true);
                    if ((connection != null) &&
                            (paramsc != null)) {
                        writeParams(connection.getOutputStream());
                    }

                    result = handleResponse(httpResponse, connection, false);
                    checkLoginResultValue = checkLoginResult(httpResponse, result, true);
                    // After the retry, any login outcome other than 0 returns the response as
                    // checkLoginResult left it; both exits clear params.
                    if (checkLoginResultValue != 0) {
                        params = null;
                        return httpResponse;
                    }
                }
                params = null;
            } catch (UnknownHostException e1) {
                // An unknown host also calls DownloadManager.releaseRef, as handleResponse does
                // for GET.
                DownloadManager.releaseRef();
                handleConnectionError(connection, httpResponse, e1);
            } catch (Exception e2) {
                handleConnectionError(connection, httpResponse, e2);
            }
        } else {
            httpResponse = doGet(url);
        }
        return httpResponse;
    }


    /**
     * Fixes both timeouts for all later requests on this instance; useCachedFile still scales them
     * in prepareConnection.
     */
    public final void setTimeouts(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.initialized = true;
    }


    /**
     * Writes the request body and returns the number of bytes written, or the count reached before
     * a failure; the stream is closed in every case. URL-encoded mode writes name=value& pairs
     * with encoded values, so a=1 and b="x y" give "a=1&b=x+y&". Multipart mode streams each file
     * part at once but collects text parts, which are written after all the files together with
     * the closing boundary.
     */
    private int writeParams(OutputStream outputStream) {
        int written = 0;
        try {
            if (this.params == null) {
                return 0;
            }
            boolean isMultipart = this.params == null ? false : this.params.hasFile.booleanValue();
            StringBuilder formData = new StringBuilder();
            for (FormField field : (ArrayList<FormField>) this.params.items) {
                // Null entries are skipped.
                if (field != null) {
                    if (isMultipart) {
                        File file = null;
                        StringBuilder part = new StringBuilder();
                        if (field.isFile) {
                            file = FileUtils.getFile(field.value.toString());
                            // A file field whose path FileUtils.getFile cannot resolve is left out
                            // of the body.
                            if (file == null) {
                                continue;
                            }
                            part.append("; filename=\"").append(file.getName()).append("\"").append(this.lineEnd);
                            part.append("Content-Type: application/octet-stream").append(this.lineEnd + this.lineEnd);
                        } else {
                            part.append(this.lineEnd + this.lineEnd);
                            part.append(field.value.toString() + this.lineEnd);
                        }
                        // The part prefix goes in front; for a text field a=1 with boundary B the
                        // part becomes "--B\r\nContent-Disposition: form-data;
                        // name="a"\r\n\r\n1\r\n".
                        part.insert(0, "--" + this.boundary + this.lineEnd + "Content-Disposition: form-data; name=\"" + field.name + "\"");
                        if (field.isFile) {
                            byte[] header = part.toString().getBytes(AppContext.charsetName);
                            written += header.length;
                            outputStream.write(header);
                            byte[] buffer = new byte[2048];
                            // Without useCachedFile, the file is streamed raw in 2048-byte chunks.
                            if (!this.useCachedFile) {
                                RandomAccessFile input = new RandomAccessFile(file, "r");
                                // offset 大于 0 时只上传文件末尾的 offset 个字节
                                if (field.offset > 0L && input.length() > field.offset) {
                                    input.seek(input.length() - field.offset);
                                }
                                int read;
                                while ((read = input.read(buffer, 0, 2048)) > 0) {
                                    written += read;
                                    outputStream.write(buffer, 0, read);
                                }
                                input.close();
                            } else {
                                // With useCachedFile, StreamUtil.gzipFile writes the file, given
                                // the same offset, to a temporary media file, which is streamed
                                // and then deleted; if gzipFile reports failure, only the part
                                // header and line end are sent.
                                String path = field.value.toString();
                                long offset = field.offset;
                                String tempPath = StoragePaths.getTempMediaFile();
                                if (!StreamUtil.gzipFile(path, tempPath, offset)) {
                                    tempPath = null;
                                }
                                if (tempPath != null) {
                                    RandomAccessFile input = new RandomAccessFile(tempPath, "r");
                                    int read;
                                    while ((read = input.read(buffer, 0, 2048)) > 0) {
                                        written += read;
                                        outputStream.write(buffer, 0, read);
                                    }
                                    input.close();
                                    FileUtils.deleteFile(tempPath);
                                }
                            }
                            // The CRLF ends the file content before the next boundary line.
                            byte[] end = this.lineEnd.getBytes();
                            written += end.length;
                            outputStream.write(end);
                        } else {
                            formData.append(part.toString());
                        }
                        part.setLength(0);
                    } else {
                        formData.append(field.name).append("=");
                        if (field.value != null) {
                            formData.append(URLEncoder.encode(field.value.toString(), AppContext.charsetName));
                        }
                        formData.append("&");
                    }
                }
            }
            // In multipart mode the closing boundary line is written after all parts.
            if (isMultipart) {
                formData.append("--").append(this.boundary).append("--").append(this.lineEnd);
            }
            // Text parts plus the closing boundary, or the whole URL-encoded body, are written in
            // one piece here.
            if (formData.length() > 0) {
                byte[] bytes = formData.toString().getBytes(AppContext.charsetName);
                written += bytes.length;
                outputStream.write(bytes);
                formData.setLength(0);
            }
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so request still goes on to read a response
            // after a failed write.
            Logger.logException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return written;
    }
}
