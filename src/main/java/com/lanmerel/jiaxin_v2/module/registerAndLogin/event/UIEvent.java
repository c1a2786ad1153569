/*
 * An empty public class with no fields, methods or declared constructors.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.event;

public class UIEvent{

}
