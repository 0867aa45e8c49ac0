package cn.selnovia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name string used by the push messaging library.
         */
        public static final String JPUSH_MESSAGE="cn.selnovia.permission.JPUSH_MESSAGE";
    }
}
