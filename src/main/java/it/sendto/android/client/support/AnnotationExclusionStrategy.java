package it.sendto.android.client.support;

import it.sendto.android.client.annotations.Exclude;

public class AnnotationExclusionStrategy implements com.google.gson.ExclusionStrategy {

   /*

    For each field we check if there is an @Exclude annotation present and accordingly
    will or will not serialise/deserialise it. Classes carrying the annotation are skipped as well.

    */

    @Override
    public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
        return f.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return clazz.getAnnotation(Exclude.class) != null;
    }
}
