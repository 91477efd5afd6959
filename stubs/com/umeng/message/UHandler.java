// Stand-in for Umeng push's notification click handler type (com.umeng.umsdk:push; see PushAgent).
package com.umeng.message;

public interface UHandler {
}
