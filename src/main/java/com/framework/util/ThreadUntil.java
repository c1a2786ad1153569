package com.framework.util;

/**
 * 取调用者的线程、类、方法和行号
 */
public class ThreadUntil {

    public static String getFunctionName(Object caller) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        String self = ThreadUntil.class.getName();
        String logger = caller == null ? "" : caller.getClass().getName();
        for (StackTraceElement st : sts) {
            // Skips getStackTrace's own frames, this class and caller's class, so the first frame
            // left is whoever called into caller, e.g. "[main:Foo.java.bar:42]".
            if (st.isNativeMethod() || st.getClassName().equals(Thread.class.getName())
                    || st.getClassName().equals(self) || st.getClassName().equals(logger)) {
                continue;
            }
            return "[" + Thread.currentThread().getName() + ":" + st.getFileName() + "."
                    + st.getMethodName() + ":" + st.getLineNumber() + "]";
        }
        return "";
    }
}
