package com.external.yhrpc;

/**
 * RPC 服务器地址。设置项：系统属性 jx.server.host（默认 127.0.0.1）和 jx.rpc.port（默认 9300）。
 * HTTP 接口在同一主机的 8099 / 8080 端口。调试用的服务器切换对话框会改写这两个值，所以不是 final。
 */
public class RpcConstant {
    /**
     * Read once at class load. Later property changes are not seen.
     */
    public static String SERVERIP = System.getProperty("jx.server.host", "127.0.0.1");
    public static int SERVER_PORT = Integer.getInteger("jx.rpc.port", 9300);
}
