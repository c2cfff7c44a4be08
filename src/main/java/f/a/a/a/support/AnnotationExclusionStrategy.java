package f.a.a.a.support;

import f.a.a.a.annotations.Exclude;

public class AnnotationExclusionStrategy implements d.c.d.b_2 {

   /*

    For each field we check if there is an @Exclude annotation present and accordingly
    will or will not serialise/deserialise it. Classes carrying the annotation are skipped as well.

    */

    @Override
    public boolean a(d.c.d.c_2 f) {
        return f.a.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean a(Class<?> clazz) {
        return clazz.getAnnotation(Exclude.class) != null;
    }
}
