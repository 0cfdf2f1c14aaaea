/*
 * Checks that FieldInfo reads and writes through either accessor methods or a public field. It
 * also checks that FieldInfo resolves a type variable to a concrete class from a generic type or
 * from a subclass's superclass.
 */
package com.mimeno.lib.fastjson.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FieldInfoTest {

    /**
     * setLabel adds "set:", so a read of "set:a" proves the setter ran rather than a direct field
     * write.
     */
    public static class Box<T> {
        public T value;
        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = "set:" + label;
        }
    }

    public static class StringBox extends Box<String> {
    }

    /**
     * Exists only for its generic type Box<Integer>, read in resolvesTypeVariable.
     */
    public Box<Integer> integerBox;

    @Test
    public void getsAndSetsThroughMethodOrField() throws Exception {
        Box<String> box = new Box<>();
        // Built with a method and no field.
        new FieldInfo("label", Box.class.getMethod("setLabel", String.class), null).set(box, "a");
        assertEquals("set:a", new FieldInfo("label", Box.class.getMethod("getLabel"), null).get(box));

        // Built with a field and no method.
        FieldInfo value = new FieldInfo("value", null, Box.class.getField("value"));
        value.set(box, "b");
        assertEquals("b", value.get(box));
    }

    @Test
    public void resolvesTypeVariable() throws Exception {
        // T is resolved from Box<Integer>, so the field class becomes Integer.
        FieldInfo fromType = new FieldInfo("value", null, Box.class.getField("value"), Box.class,
                FieldInfoTest.class.getField("integerBox").getGenericType());
        assertEquals(Integer.class, fromType.getFieldClass());

        // With no generic type given, T is resolved from StringBox's superclass Box<String>.
        FieldInfo fromSuperclass = new FieldInfo("value", null, Box.class.getField("value"), StringBox.class, null);
        assertEquals(String.class, fromSuperclass.getFieldClass());
        assertEquals(String.class, fromSuperclass.getFieldType());
    }
}
