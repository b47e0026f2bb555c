/*
 * Fills Java objects from XML by reflection, matching each child element's tag to a field declared
 * on the target class. parseText tries to decrypt the text, falling back to the input when
 * decryption throws, then parseDocument picks a container element with findContainer and builds
 * one object or a list from it. parseObject recurses into children typed map or list, and
 * setFieldValue converts text to the field's number or boolean type.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 根据xml内容和规则填充目标Java Bean
 */
public class XmlBeanMapper {
	private final Class beanClass;
	private String nodeName;
	private boolean listMode =false;

	public XmlBeanMapper(Class pBeanClass, String nodeName, boolean listMode) {
		this.beanClass = pBeanClass;
		this.nodeName = nodeName;
		this.listMode = listMode;
		 
	}

	/**
	 * A non-static inner class needs an enclosing instance, so the enclosing class is built with
	 * its no-arg constructor and passed to the inner constructor; other classes need an accessible
	 * no-arg constructor.
	 */
	private Object newInstance(Class claz) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		if (claz.isMemberClass() && !Modifier.isStatic(claz.getModifiers())) {
			Class parent = claz.getEnclosingClass();
			Object parentObj = parent.newInstance();
			Constructor cons = claz.getDeclaredConstructor(parent);
			return cons.newInstance(parentObj);
		} else {
			return claz.newInstance();
		}
	}

	// 根据xml字段类型设置bean字段值
	private void setFieldValue(Field field, Object obj, String value)
			throws IllegalAccessException {
		 
		// Number types use the wrapper's valueOf, so "12" into an int field gives 12 and "abc"
		// throws NumberFormatException; Boolean.valueOf gives true only for "true", ignoring case.
		// Other types get the raw text, which fails with IllegalArgumentException unless the field
		// accepts a String.
		if (field.getType() == Boolean.class || field.getType() == boolean.class) {
			field.set(obj, Boolean.valueOf(value));
		} else if (field.getType() == Byte.class || field.getType() == byte.class) {
			field.set(obj, Byte.valueOf(value));
		}else if (field.getType() == Double.class
				|| field.getType() == double.class) {
			field.set(obj, Double.valueOf(value));
		} else if (field.getType() == Float.class
				|| field.getType() == float.class) {
			field.set(obj, Float.valueOf(value));
		} else if (field.getType() == Integer.class
				|| field.getType() == int.class) {
			field.set(obj, Integer.valueOf(value));
		} else if (field.getType() == Long.class
				|| field.getType() == long.class) {
			field.set(obj, Long.valueOf(value));
		} else if (field.getType() == Short.class
				|| field.getType() == short.class) {
			field.set(obj, Short.valueOf(value));
		}  else {
			field.set(obj, value);
		}
	}

	// 解密xml文本后解析
	public Object parseText(String xmlText) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		//解密，失败时按原文解析
		try{
			xmlText = DesCipher.decrypt(xmlText, "4K0QCxB2O3Y=");
		}catch(Exception e){}
		return this.parseDocument(xmlText, this.nodeName,this.beanClass,this.listMode);
	}
	
	// 将xml内容解析为对象或列表
	public Object parseDocument(String content,String nodeName, Class beanClass,boolean isList) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		Document doc = XmlUtils.parseDocument(content);
		Element root = doc.getRootElement();
		// findContainer falls back to the root, so a reply without a matching tag is read from the
		// root itself.
		Element container = findContainer(root, beanClass, nodeName, isList);
		
		if (isList) {
			return parseList(container, beanClass);
		} else {
			return parseObject(container, beanClass);
		}
	}

	public List parseList(Element pNode, Class claz)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		List ret = new ArrayList();
		List children = pNode.elements();
		// Each child element is mapped to claz; children without child elements of their own give
		// null and are left out.
		for (Element child : (List<Element>) children) {
			if(parseObject(child, claz)!=null){
				ret.add(parseObject(child, claz));
			}
		}
		return ret;
	}

	public Element findContainer(Element root, Class beanClass, String nodeName,
			boolean isList) {
		Element container = null;
		// Without nodeName, a list is looked for first among type=list tags named after the
		// lowercased class name (PriceInfo gives priceinfo, using the device locale), then any
		// type=list tag; a single object prefers a type=map tag named entity, then one named after
		// the class.
		if (TextUtils.isEmpty(nodeName)) {
			if (isList) {//找列表
				//先找列表类型的标签内容
				container = findByType(root, beanClass.getSimpleName().toLowerCase(Locale.getDefault()), "list");
				
				//找不到时再找列表标签内容
				if (container == null ) {
					container = findByType(root, null, "list");
				}
			}else{//找实体
				//优先找实体标签
				container = findByType(root, "entity", "map");
				
				//找不到时再找实体类型的标签内容
				if (container == null) {
					container = findByType(root, beanClass.getSimpleName().toLowerCase(Locale.getDefault()), "map");
				}
			}
		} else {
			container = root.element(nodeName);
		}
		if(container!=null){
			root = container;
		}
		return root;
	}
	/**
	 * 根据指定类型和名称的独立标签
	 * nodeName不为空是指定查找的标签名
	 * type指定查找的标签类型
	 */
	public Element findByType(Element pNode,String nodeName, String type) {
		// Only direct children with attributes are checked, by their type attribute. The first
		// typed match whose name equals nodeName, or any when nodeName is empty, is returned; else
		// the last typed match, or null if none. For children a and b both typed list, looking up
		// c returns b.
		Element ret = null;
		Element matched = null;
		int matchCount = 0;
		for(Element e : (List<Element>) pNode.elements()){
			//发现类型标识则认为是为列表或实体的独立标签
			if(e.attributeCount()>0){
				if(e.attribute("type").getValue().equals(type)){
					matchCount++;
					//未指定标签名或标签名称和指定匹配时返回匹配内容
					if(TextUtils.isEmpty(nodeName) || e.getName().equals(nodeName)){
						ret = e;
						break;
					}
					//找不到指定名时返回最后遇到的类型标签
					matched = e;
					
				}
			}
		}
		//匹配标签小于1则按未找到处理
		if(ret==null && matchCount >0){
			ret = matched;
		}
		return ret;
	}

	/**
	 * 解析一个普通对象
	 */
	public Object parseObject(Element obj, Class claz)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		Object ret = null;
		// An element without child elements yields null, not an empty object. Children are matched
		// only to fields declared on claz itself, and a failure on one child is printed and
		// skipped so the others still fill.
		if(obj.elements().size()>0){
			ret = newInstance(claz);
			List children = obj.elements();
			for (Element child : (List<Element>) children) {
				try {
					Field field = claz.getDeclaredField(child.getName());
					field.setAccessible(true);
					if (child.isTextOnly()) {
						setFieldValue(field, ret, child.getText());
					} else {
						// Non-text children decide by attribute: map recurses into the field's
						// type, and list reads the field's generic element type, such as Foo for
						// List<Foo>, to build the list.
						if(child.attribute(0).getValue().equals("map")){
							field.set(ret, parseObject(child, field.getType()));
						}else if(child.attribute("type").getValue().equals("list")){
							Class<?> listGenericType = (Class<?>) ((ParameterizedType) field
								.getGenericType()).getActualTypeArguments()[0];
							field.set(ret, parseList(child, listGenericType));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}
