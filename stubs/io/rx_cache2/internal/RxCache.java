// Stand-in for RxCache (com.github.VictorAlbertos.RxCache), which no registry serves. using() makes
// a provider whose methods take the loader Observable, an optional DynamicKeyGroup and an optional
// EvictDynamicKeyGroup: each answer is kept on disk under its provider key, key and group, and is
// served again until its @LifeCache lifetime ends.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class RxCache {

    private final File cacheDirectory;
    private final GsonSpeaker jolyglot;

    private RxCache(File cacheDirectory, GsonSpeaker jolyglot) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : provide(method, args));
    }

    private Observable<Object> provide(Method method, Object[] args) {
        ProviderKey providerKey = method.getAnnotation(ProviderKey.class);
        StringBuilder key = new StringBuilder(providerKey != null ? providerKey.value() : method.getName());
        Observable<?> loader = null;
        boolean evict = false;
        // Only Observable, DynamicKeyGroup and EvictDynamicKeyGroup arguments are read here;
        // RxCache itself also takes DynamicKey, EvictProvider and EvictDynamicKey, which this stub
        // passes over without effect.
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<?>) arg;
            } else if (arg instanceof DynamicKeyGroup) {
                DynamicKeyGroup group = (DynamicKeyGroup) arg;
                key.append("$d$").append(group.getDynamicKey()).append("$g$").append(group.getGroup());
            } else if (arg instanceof EvictDynamicKeyGroup) {
                evict = ((EvictDynamicKeyGroup) arg).evict();
            }
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifetime = lifeCache != null ? lifeCache.timeUnit().toMillis(lifeCache.duration()) : 0;
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        File file = new File(cacheDirectory, key.toString().replaceAll("[^\\w$.-]", "_"));
        Observable<?> source = loader;
        boolean drop = evict;
        return Observable.defer(() -> {
            if (drop) {
                file.delete();
            }
            // Each subscription reads the disk file, whereas RxCache itself also keeps answers in
            // a memory layer.
            Object cached = read(file, type);
            if (cached != null) {
                return Observable.just(cached);
            }
            return source.map(answer -> {
                write(file, answer, lifetime);
                return (Object) answer;
            });
        });
    }

    private Object read(File file, Type type) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        String record = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        int newline = record.indexOf('\n');
        long expires = Long.parseLong(record.substring(0, newline));
        if (expires != 0 && expires < System.currentTimeMillis()) {
            file.delete();
            return null;
        }
        return jolyglot.fromJson(record.substring(newline + 1), type);
    }

    private void write(File file, Object answer, long lifetime) throws IOException {
        long expires = lifetime == 0 ? 0 : System.currentTimeMillis() + lifetime;
        cacheDirectory.mkdirs();
        Files.write(file.toPath(), (expires + "\n" + jolyglot.toJson(answer)).getBytes(StandardCharsets.UTF_8));
    }

    public static final class Builder {

        public RxCache persistence(File cacheDirectory, GsonSpeaker jolyglot) {
            return new RxCache(cacheDirectory, jolyglot);
        }
    }
}
