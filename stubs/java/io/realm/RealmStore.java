// Part of the Realm stand-in (the Realm database is not served in a form that runs on the JVM): the
// in-memory store behind every Realm instance. It keeps the stored objects per class, in storing
// order, and does the creating, copying, querying and deleting for Realm, RealmQuery and the models.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The objects kept by the default Realm, with the lock that write transactions hold.
 */
final class RealmStore {

    static final RealmStore DEFAULT = new RealmStore();

    private final Map<Class<?>, List<RealmObject>> mTables = new LinkedHashMap<>();
    private final Map<Class<?>, List<Field>> mFields = new HashMap<>();
    final ReentrantLock mWriteLock = new ReentrantLock();

    private RealmStore() {
    }

    /**
     * Only create, copy and the deletes make this check, so a direct write to a stored object's
     * field outside a transaction passes. Realm throws IllegalStateException for any change to a
     * managed object outside a write transaction.
     */
    void checkInTransaction() {
        if (!mWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** A new stored object of the class, its list fields set to empty managed lists. */
    synchronized <E extends RealmModel> E create(Class<E> clazz) {
        // Any @PrimaryKey field is left at its default value here. Realm's createObject(Class)
        // instead throws for a class that has a primary key and needs the key passed in.
        checkInTransaction();
        RealmObject object = (RealmObject) newInstance(clazz);
        for (Field field : fields(clazz)) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = (RealmList<?>) get(field, object);
                if (list == null) {
                    list = new RealmList<>();
                    set(field, object, list);
                }
                list.mRealmStore = this;
            }
        }
        keep(object);
        return clazz.cast(object);
    }

    /**
     * Stores a copy of an unmanaged object and of the unmanaged objects it links to, and returns the
     * copy; a managed object is returned as it is. With update, an object whose @PrimaryKey value is
     * already stored overwrites that stored object instead.
     */
    synchronized RealmObject copy(RealmObject object, boolean update) {
        checkInTransaction();
        return copy(object, update, new IdentityHashMap<>());
    }

    private RealmObject copy(RealmObject object, boolean update, Map<RealmObject, RealmObject> done) {
        if (object == null || (object.mRealmStore == this && object.mIsValid)) {
            return object;
        }
        RealmObject target = done.get(object);
        if (target != null) {
            return target;
        }
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKey(clazz);
        // Without update, the object is stored even when its primary key value is already stored,
        // so two objects can share one key. Realm's copyToRealm throws for a duplicate primary
        // key.
        if (update && primaryKey != null) {
            target = findSame(clazz, primaryKey, get(primaryKey, object));
        }
        boolean isNew = target == null;
        if (isNew) {
            target = (RealmObject) newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update, done);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> list = new RealmList<>();
                list.mRealmStore = this;
                if (value != null) {
                    for (Object item : (RealmList<?>) value) {
                        list.addStored(item instanceof RealmObject
                                ? copy((RealmObject) item, update, done) : item);
                    }
                }
                value = list;
            }
            set(field, target, value);
        }
        if (isNew) {
            keep(target);
        }
        return target;
    }

    /** The stored objects of the class whose named fields hold the given values, at most limit. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> find(Class<E> clazz, List<String> fieldNames, List<Object> values,
                                  int limit) {
        List<E> found = new ArrayList<>();
        List<RealmObject> table = mTables.get(clazz);
        if (table == null) {
            return found;
        }
        for (RealmObject object : table) {
            boolean matches = true;
            for (int i = 0; i < fieldNames.size() && matches; i++) {
                matches = same(get(field(clazz, fieldNames.get(i)), object), values.get(i));
            }
            if (matches) {
                found.add((E) object);
                if (found.size() >= limit) {
                    break;
                }
            }
        }
        return found;
    }

    /** Removes the object; lists that hold it drop it and fields that link to it become null. */
    synchronized void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = mTables.get(object.getClass());
        if (table == null || !removeSame(table, object)) {
            return;
        }
        // The deleted object only loses its store and its valid flag, so its fields can still be
        // read afterwards. In Realm, reading a deleted object throws IllegalStateException.
        object.mIsValid = false;
        object.mRealmStore = null;
        for (List<RealmObject> others : mTables.values()) {
            for (RealmObject other : others) {
                for (Field field : fields(other.getClass())) {
                    Object value = get(field, other);
                    if (value == object) {
                        set(field, other, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeSame(object);
                    }
                }
            }
        }
    }

    synchronized void deleteAll(Class<?> clazz) {
        checkInTransaction();
        List<RealmObject> table = mTables.get(clazz);
        if (table != null) {
            for (RealmObject object : new ArrayList<>(table)) {
                delete(object);
            }
        }
    }

    synchronized void deleteAll() {
        checkInTransaction();
        for (List<RealmObject> table : mTables.values()) {
            for (RealmObject object : table) {
                object.mIsValid = false;
                object.mRealmStore = null;
            }
        }
        mTables.clear();
    }

    /** The named field of the class or of its model superclasses. */
    synchronized Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException(
                "Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private void keep(RealmObject object) {
        object.mRealmStore = this;
        object.mIsValid = true;
        List<RealmObject> table = mTables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            mTables.put(object.getClass(), table);
        }
        table.add(object);
    }

    private RealmObject findSame(Class<?> clazz, Field primaryKey, Object key) {
        List<RealmObject> table = mTables.get(clazz);
        if (table != null) {
            for (RealmObject object : table) {
                if (same(get(primaryKey, object), key)) {
                    return object;
                }
            }
        }
        return null;
    }

    private Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The stored fields: instance fields declared below RealmObject, not transient. */
    private List<Field> fields(Class<?> clazz) {
        List<Field> fields = mFields.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            mFields.put(clazz, fields);
        }
        return fields;
    }

    private static boolean removeSame(List<RealmObject> table, RealmObject object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Equality as a query sees it: numbers by value, whatever their boxed type. */
    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            if (stored instanceof Double || stored instanceof Float
                    || value instanceof Double || value instanceof Float) {
                return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
            }
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
