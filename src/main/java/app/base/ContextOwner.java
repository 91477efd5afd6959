/*
 * Lets callers ask an implementer for the Context it runs under.
 */
package app.base;

import android.content.Context;

/**
 * 用该接口的实现类，可以获取使用时的上下文对象
 */
public interface ContextOwner {

    Context getContext();
}
