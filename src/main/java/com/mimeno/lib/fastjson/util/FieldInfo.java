/*
 * Describes one property of a Java class: its name, the getter, setter or field that reaches it,
 * and its resolved class and generic type. The fuller constructor reads the raw and generic type
 * from the accessor, then tries to resolve a type variable, first from the generic superclass
 * chain of the given class and then from the given parameterized type, using the two static
 * helpers. Accessors are made accessible at construction, and get, set and getAnnotation prefer
 * the method over the field.
 */
package com.mimeno.lib.fastjson.util;

import com.alibaba.fastjson.util.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class FieldInfo implements Comparable<FieldInfo> {

    private final String   name;
    private final Method   method;
    private final Field    field;

    private final Class<?> fieldClass;
    private final Type     fieldType;
    private final Class<?> declaringClass;

    /**
     * Takes the classes and type as given and does no generic resolution; it only changes the
     * accessors' accessibility.
     */
    public FieldInfo(String name, Class<?> declaringClass, Class<?> fieldClass, Type fieldType, Method method, Field field){
        this.name = name;
        this.declaringClass = declaringClass;
        this.fieldClass = fieldClass;
        this.fieldType = fieldType;
        this.method = method;
        this.field = field;

        if (method != null) {
            method.setAccessible(true);
        }

        if (field != null) {
            field.setAccessible(true);
        }
    }

    /**
     * With no context class or type, any type variable on the accessor stays unresolved in
     * fieldType.
     */
    public FieldInfo(String name, Method method, Field field){
        this(name, method, field, null, null);
    }

    /**
     * At least one of method or field must be non-null, since the field is read whenever method is
     * null.
     */
    public FieldInfo(String name, Method method, Field field, Class<?> clazz, Type type){
        this.name = name;
        this.method = method;
        this.field = field;

        if (method != null) {
            method.setAccessible(true);
        }

        if (field != null) {
            field.setAccessible(true);
        }

        Class<?> fieldClass0;
        Type fieldType0;

        if (method != null) {
            // A one-parameter method is treated as a setter and typed by its parameter; any other
            // method is treated as a getter and typed by its return type.
            if (method.getParameterTypes().length == 1) {
                fieldClass0 = method.getParameterTypes()[0];
                fieldType0 = method.getGenericParameterTypes()[0];
            } else {
                fieldClass0 = method.getReturnType();
                fieldType0 = method.getGenericReturnType();
            }

            declaringClass = method.getDeclaringClass();
        } else {
            fieldClass0 = field.getType();
            fieldType0 = field.getGenericType();

            declaringClass = field.getDeclaringClass();
        }

        Type fieldType1;
        // A type variable erases to Object, so this catches a field such as T value declared in
        // Base<T>; for clazz Sub extending Base<String> the walk yields String for both fieldClass
        // and fieldType, and the parameterized-type lookup below is skipped.
        if (clazz != null && fieldClass0 == Object.class && fieldType0 instanceof TypeVariable) {
            fieldType1 = getInheritGenericType(clazz, (TypeVariable) fieldType0);
            if (fieldType1 != null) {
                this.fieldClass = TypeUtils.getClass(fieldType1);
                this.fieldType = fieldType1;
                return;
            }
        }

        Class<?> fieldClass1 = fieldClass0;
        // Example: with clazz Box<T>, type Box<Integer> and a field of type T, this yields
        // Integer.
        fieldType1 = getFieldType(clazz, type, fieldType0);
        // fieldClass is replaced only when the resolved type is a ParameterizedType or a Class; a
        // wildcard or another type variable keeps the erased class from the accessor.
        if (fieldType1 != fieldType0) {
            if (fieldType1 instanceof ParameterizedType) {
                fieldClass1 = TypeUtils.getClass(fieldType1);
            } else if (fieldType1 instanceof Class) {
                fieldClass1 = TypeUtils.getClass(fieldType1);
            }
        }

        this.fieldType = fieldType1;
        this.fieldClass = fieldClass1;
    }

    /**
     * Resolves a type variable by name, pairing clazz's type parameters with the actual arguments
     * of type by position; any other input, or a name with no match, comes back unchanged.
     */
    public static Type getFieldType(Class<?> clazz, Type type, Type fieldType) {
        if (clazz == null || type == null) {
            return fieldType;
        }

        if (!(type instanceof ParameterizedType)) { // ParameterizedType Map<String,
                                                    // User>
            return fieldType;
        }

        if (fieldType instanceof TypeVariable) {
            ParameterizedType paramType = (ParameterizedType) type;
            TypeVariable typeVar = (TypeVariable) fieldType;

            TypeVariable<?>[] typeVariables = clazz.getTypeParameters();
            for (int i = 0; i < typeVariables.length; ++i) {
                if (typeVariables[i].getName().equals(typeVar.getName())) {
                    fieldType = paramType.getActualTypeArguments()[i];
                    break;
                }
            }
        }

        return fieldType;
    }

    public static Type getInheritGenericType(Class<?> clazz, TypeVariable<?> typeVariable) {
        Type genericInfo = null;
        Type paramType;

        GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();

        // Walks up the generic superclasses until one has the variable's declaring class as its
        // raw type; if getGenericSuperclass returns null first, the result stays null, which is
        // also the outcome for a variable declared on a method.
        while((paramType = clazz.getGenericSuperclass()) != null) {
            if (paramType instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) paramType;
                Type rawTypeArgument = pt.getRawType();

                if (rawTypeArgument == genericDeclaration) {
                    TypeVariable<?>[] typeVariables = genericDeclaration.getTypeParameters();
                    Type[] genericInfos = pt.getActualTypeArguments();
                    for (int i = 0; i < typeVariables.length; i++) {
                        // Parameters are matched by identity, so the index picks the matching
                        // actual argument, which may itself be another type variable.
                        if (typeVariables[i] == typeVariable) {
                            genericInfo = genericInfos[i];
                            break;
                        }
                    }
                    break;
                }
            }

            // A non-parameterized superclass is passed over, and the walk continues from the class
            // of the supertype just examined.
            clazz = TypeUtils.getClass(paramType);
            if (paramType == null) {
                break;
            }
        }

        return genericInfo;
    }

    public String toString() {
        return name;
    }

    public Class<?> getDeclaringClass() {
        return declaringClass;
    }

    public Class<?> getFieldClass() {
        return fieldClass;
    }

    public Type getFieldType() {
        return fieldType;
    }

    public String getName() {
        return name;
    }

    public Method getMethod() {
        return method;
    }

    public Field getField() {
        return field;
    }

    /**
     * Orders by name only, so two infos with the same name compare as equal.
     */
    public int compareTo(FieldInfo o) {
        return this.name.compareTo(o.name);
    }

    /**
     * An annotation on the method wins; the field is consulted only when there is no method or the
     * method lacks the annotation.
     */
    public <T extends Annotation> T getAnnotation(Class<T> annoType) {
        T annotation = null;

        if (method != null) {
            annotation = method.getAnnotation(annoType);
        }

        if (annotation == null && field != null) {
            annotation = field.getAnnotation(annoType);
        }

        return annotation;
    }

    /**
     * A present method is invoked with no arguments, so in that case it must be a getter.
     */
    public Object get(Object javaObject) throws IllegalAccessException, InvocationTargetException {
        if (method != null) {
            return method.invoke(javaObject);
        }

        return field.get(javaObject);
    }

    /**
     * A present method is invoked with just the value, so in that case it must be a one-argument
     * setter; the field is written only when there is no method.
     */
    public void set(Object javaObject, Object value) throws IllegalAccessException,
                                                    InvocationTargetException {
        if (method != null) {
            method.invoke(javaObject, value);
            return;
        }

        field.set(javaObject, value);
    }

    /**
     * When a method exists, only its flag changes and the field keeps the accessibility the
     * constructor set.
     */
    public void setAccessible(boolean flag) {
        if (method != null) {
            method.setAccessible(flag);
            return;
        }

        field.setAccessible(flag);
    }
}
