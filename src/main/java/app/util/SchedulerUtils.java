package app.util;

import i.a.m_2;
import i.a.q_2;
import i.a.r_2;
import i.a.z.b.a;

public class SchedulerUtils {

    /**
     * io线程请求dt。订阅线程处理结果
     */
    public static <T> r_2<T, T> ioToMainTransformer() {
        // Builds a new transformer per call, which applies R with i.a.j0.a.b() before E with
        // a.a().
        return new r_2<T, T>() {
            @Override
            public q_2<T> a(m_2<T> upstream) {
                return upstream
                        .R(i.a.j0.a.b())
                        .E(a.a());
            }
        };
    }
}
