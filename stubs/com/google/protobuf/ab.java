// Short names of the protocol-buffer lite runtime (served as com.google.protobuf:protobuf-lite 3.0.1),
// as the map protocol messages call it: GeneratedMessageLite and its nested types. Each short-named
// member hands on to the real runtime.
package com.google.protobuf;

public abstract class ab<M extends ab<M, B>, B extends ab.a<M, B>> extends GeneratedMessageLite<M, B> {

    /** dynamicMethod */
    protected abstract Object a(g method, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return a(g.values()[method.ordinal()], g.arg0(method, arg0), arg1);
    }

    /** dynamicMethod without arguments, for callers outside the message's own class */
    public final Object a(g method, Void arg0, Void arg1) {
        return dynamicMethod(MethodToInvoke.values()[method.ordinal()], null, null);
    }

    /** emptyIntList */
    protected static aj A() {
        return aj.f();
    }

    /** emptyLongList */
    protected static al B() {
        return al.f();
    }

    /** emptyProtobufList */
    protected static <E> am<E> D() {
        return am.e();
    }

    /** MethodToInvoke, in its order. */
    public enum g {
        IS_INITIALIZED, VISIT, MERGE_FROM_STREAM, MAKE_IMMUTABLE, NEW_MUTABLE_INSTANCE, NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER;

        static Object arg0(MethodToInvoke method, Object arg0) {
            switch (method) {
                case VISIT:
                    return arg0 == MergeFromVisitor.INSTANCE ? f.a : new f((Visitor) arg0);
                default:
                    return arg0;
            }
        }
    }

    /** Visitor */
    public interface h {
        boolean a(boolean minePresent, boolean mine, boolean otherPresent, boolean other);

        int a(boolean minePresent, int mine, boolean otherPresent, int other);

        long a(boolean minePresent, long mine, boolean otherPresent, long other);

        float a(boolean minePresent, float mine, boolean otherPresent, float other);

        double a(boolean minePresent, double mine, boolean otherPresent, double other);

        String a(boolean minePresent, String mine, boolean otherPresent, String other);

        ByteString a(boolean minePresent, ByteString mine, boolean otherPresent, ByteString other);

        <T extends MessageLite> T a(T mine, T other);

        <T> am<T> a(am<T> mine, am<T> other);

        aj a(aj mine, aj other);

        al a(al mine, al other);

        /** visitOneofInt */
        Object a(boolean minePresent, Object mine, Object other);

        /** visitOneofFloat */
        Object b(boolean minePresent, Object mine, Object other);

        /** visitOneofLong */
        Object c(boolean minePresent, Object mine, Object other);

        /** visitOneofString */
        Object d(boolean minePresent, Object mine, Object other);

        /** visitOneofMessage */
        Object e(boolean minePresent, Object mine, Object other);

        /** visitOneofNotSet */
        void a(boolean minePresent);
    }

    /** A Visitor of the runtime seen as {@link h}; {@link #a} is the MergeFromVisitor. */
    public static final class f implements h {

        public static final f a = new f(MergeFromVisitor.INSTANCE);

        private final Visitor v;

        f(Visitor v) {
            this.v = v;
        }

        public boolean a(boolean mp, boolean m, boolean op, boolean o) {
            return v.visitBoolean(mp, m, op, o);
        }

        public int a(boolean mp, int m, boolean op, int o) {
            return v.visitInt(mp, m, op, o);
        }

        public long a(boolean mp, long m, boolean op, long o) {
            return v.visitLong(mp, m, op, o);
        }

        public float a(boolean mp, float m, boolean op, float o) {
            return v.visitFloat(mp, m, op, o);
        }

        public double a(boolean mp, double m, boolean op, double o) {
            return v.visitDouble(mp, m, op, o);
        }

        public String a(boolean mp, String m, boolean op, String o) {
            return v.visitString(mp, m, op, o);
        }

        public ByteString a(boolean mp, ByteString m, boolean op, ByteString o) {
            return v.visitByteString(mp, m, op, o);
        }

        public <T extends MessageLite> T a(T m, T o) {
            return v.visitMessage(m, o);
        }

        public <T> am<T> a(am<T> m, am<T> o) {
            return (am<T>) v.visitList(m, o);
        }

        public aj a(aj m, aj o) {
            return (aj) v.visitIntList(m, o);
        }

        public al a(al m, al o) {
            return (al) v.visitLongList(m, o);
        }

        public Object a(boolean mp, Object m, Object o) {
            return v.visitOneofInt(mp, m, o);
        }

        public Object b(boolean mp, Object m, Object o) {
            return v.visitOneofFloat(mp, m, o);
        }

        public Object c(boolean mp, Object m, Object o) {
            return v.visitOneofLong(mp, m, o);
        }

        public Object d(boolean mp, Object m, Object o) {
            return v.visitOneofString(mp, m, o);
        }

        public Object e(boolean mp, Object m, Object o) {
            return v.visitOneofMessage(mp, m, o);
        }

        public void a(boolean mp) {
            v.visitOneofNotSet(mp);
        }
    }

    /** Builder */
    public abstract static class a<M extends ab<M, B>, B extends a<M, B>> extends GeneratedMessageLite.Builder<M, B> {

        /** The message being built. */
        protected M a_5;

        protected a(M defaultInstance) {
            super(defaultInstance);
            a_5 = instance;
        }

        @Override
        protected void copyOnWrite() {
            super.copyOnWrite();
            a_5 = instance;
        }
    }
}
