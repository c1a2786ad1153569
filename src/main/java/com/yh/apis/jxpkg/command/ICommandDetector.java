package com.yh.apis.jxpkg.command;

import com.yh.apis.jxpkg.parcel.Pkg;

/**
 * Ways to read a command id from a raw packet, a parsed Pkg or a string.
 */
public interface ICommandDetector {
    /**
     * 根据ucp包，判断命令,出错时返回-1
     *
     * @param ucpb ucp包
     * @return 命令
     */
    int detect(byte[] ucpb);

    /**
     * 根据pkg包，判断命令
     *
     * @param pkg pkg包
     * @return 命令
     */
    int detect(Pkg pkg);

    /**
     * 根据格式化字符串，判断命令
     *
     * @param fmtstr 命令字符串
     * @return 命令
     */
    int detect(String fmtstr);
}
