package f.a.a.a.support;

import d.c.d.o;
import d.c.d.p;
import d.c.d.q;
import d.c.d.u;
import d.c.d.v;
import d.c.d.w;
import d.c.d.x;

import java.lang.reflect.Type;

/**
 * true is written as 1 and false as 0. On reading, only 1 counts as true.
 */
public class BooleanAdapter implements x<Boolean>, p<Boolean> {

    @Override
    public Boolean a(q jsonElement, Type type, o jsonDeserializationContext) throws u {
        return jsonElement.a() == 1;
    }

    @Override
    public q a(Boolean src, Type typeOfSrc, w context) {
        return new v(src ? 1 : 0);
    }
}
