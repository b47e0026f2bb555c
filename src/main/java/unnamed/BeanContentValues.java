/*
 * Uses reflection to copy bean properties into ContentValues and to set a bean property by name.
 * Each declared field is paired with a public getter or setter named "get" or "set" plus the whole
 * field name upper-cased, so a field "price" maps to getPRICE and setPRICE. The instance variants
 * work on an object's class. The static variants load the class by name and pass the Class object
 * as the invoke target, which Java ignores for static methods.
 */
package unnamed;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BeanContentValues {
   @SuppressWarnings("rawtypes")
   public static ContentValues toContentValues(Object obj) {
      Class cls = obj.getClass();
      ContentValues values = new ContentValues();
      // getDeclaredFields returns only fields declared on this class, so inherited fields are
      // never copied.
      Field[] fields = cls.getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
         try {
            String field = fields[i].getName();
            String uppercaseField = field.toUpperCase();
            // getMethod finds only public methods. A field with no matching getter throws here,
            // and the empty catch skips that field.
            Method getter = cls.getMethod("get" + uppercaseField);
            Object val = getter.invoke(obj);
            // Null values are left out, and all other values are stored as text under the
            // upper-cased field name.
            if (val != null) {
               values.put(uppercaseField, String.valueOf(val));
            }
         } catch (Exception e) {
         }
      }
      return values;
   }

   @SuppressWarnings("rawtypes")
   public static ContentValues staticToContentValues(String className) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Class cls = Class.forName(className);
      ContentValues values = new ContentValues();
      Field[] fields = cls.getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
         String field = fields[i].getName();
         String uppercaseField = field.toUpperCase();
         // Unlike toContentValues, a missing getter or a failing call propagates to the caller. A
         // null value is stored as the text "null", because String.valueOf on a null object
         // returns that.
         Method getter = cls.getMethod("get" + uppercaseField);
         Object val = getter.invoke(cls);
         values.put(uppercaseField, String.valueOf(val));
      }
      return values;
   }

   @SuppressWarnings({"rawtypes", "unchecked"})
   public static void setField(Object obj, String fieldName, Object val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Class cls = obj.getClass();
      Field[] fields = cls.getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
         Field field = fields[i];
         String currentFieldName = field.getName();
         // Matching is exact and case-sensitive. An unknown name finds no field and leaves the
         // object unchanged, with no error.
         if (currentFieldName.equals(fieldName)) {
            String firstChar = currentFieldName.substring(0, 1).toUpperCase();
            String rest = currentFieldName.substring(1);
            // The whole name ends up upper-cased, so field "price" gives the method name setPRICE.
            String methodName = "set" + (firstChar + rest).toUpperCase();
            // The setter is looked up by the field's declared type, so val must be assignable to
            // that type or invoke throws IllegalArgumentException.
            Method setter = cls.getMethod(methodName, field.getType());
            setter.invoke(obj, val);
         }
      }
   }

   @SuppressWarnings({"rawtypes", "unchecked"})
   public static void setStringField(Object obj, String fieldName, String val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Class cls = obj.getClass();
      Field[] fields = cls.getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
         Field field = fields[i];
         String currentFieldName = field.getName();
         if (currentFieldName.equals(fieldName)) {
            String firstChar = currentFieldName.substring(0, 1).toUpperCase();
            String rest = currentFieldName.substring(1);
            String methodName = "set" + (firstChar + rest).toUpperCase();
            Method setter = cls.getMethod(methodName, field.getType());
            setter.invoke(obj, val);
         }
      }
   }

   @SuppressWarnings({"rawtypes", "unchecked"})
   public static void setStaticStringField(String className, String fieldName, String val) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Class cls = Class.forName(className);
      Field[] fields = cls.getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
         Field field = fields[i];
         String currentFieldName = field.getName();
         if (currentFieldName.equals(fieldName)) {
            String firstChar = currentFieldName.substring(0, 1).toUpperCase();
            String rest = currentFieldName.substring(1);
            String methodName = "set" + (firstChar + rest).toUpperCase();
            Method setter = cls.getMethod(methodName, field.getType());
            // The Class is passed as the target, so this only succeeds when the setter is static.
            setter.invoke(cls, val);
         }
      }
   }
}
