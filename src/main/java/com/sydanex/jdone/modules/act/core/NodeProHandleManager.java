/*
 * Builds, by scanning the classpath, a registry from mark strings to before- and after-node
 * handler instances, and looks handlers up in it. One shared instance is made on the first
 * getInstance call, and its constructor runs the scan; each setter that changes the include or
 * exclude patterns clears both maps and scans again. Handlers come from classes implementing
 * NodeProBeforeHandle or NodeProAfterHandle with a class-level mark, and from
 * AbstractNodeProHandleFactory subclasses whose annotated public methods the factory turns into
 * handlers. Lookups try the exact mark first, then treat each stored key as a wildcard pattern.
 */
package com.sydanex.jdone.modules.act.core;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.interceptor.handle.AbstractHandleFactory;
import com.sydanex.framework.spring.utils.ClassUtil;
import com.sydanex.jdone.modules.act.core.annotation.NodeProAfterHandleMark;
import com.sydanex.jdone.modules.act.core.annotation.NodeProHandleMark;
import com.sydanex.jdone.modules.act.core.annotation.NodeProPreHandleMark;
import com.sydanex.jdone.modules.act.core.handle.AbstractNodeProHandleFactory;
import com.sydanex.jdone.modules.act.core.handle.NodeProAfterHandle;
import com.sydanex.jdone.modules.act.core.handle.NodeProBeforeHandle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;
import org.springframework.util.PatternMatchUtils;

public class NodeProHandleManager {

	private static final Logger log = LoggerFactory.getLogger(NodeProHandleManager.class);
	
	/**
	 * Maps a mark such as "bizType-actKey-node" or "bizType-actKey-**-nodeType" to the before
	 * handler registered for it; emptied and refilled on every scan.
	 */
	private Map<String,NodeProBeforeHandle> beforeHandlesMap = new HashMap<String,NodeProBeforeHandle>(0);
	
	/**
	 * Keyed the same way as beforeHandlesMap, holding after handlers.
	 */
	private Map<String,NodeProAfterHandle> afterHandlesMap = new HashMap<String,NodeProAfterHandle>(0);
	
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static NodeProHandleManager manager;
	
	//包扫描范围
	private String scanPackagePattens = "com.sydanex.**";
	
	//不进行扫描的路径部分
	private String excludePackagePattens = "";
	
	private NodeProHandleManager() {
		this.scanInterceptHandles();
	}

	/**
	 * @param scanPackagePattens 需要进行扫描的路径，末尾会自动追加“**”
	 */
	public void setScanPackagePattens(String scanPackagePattens) {
		if(StringUtils.isNotEmpty(scanPackagePattens)){
			// Only the end of the whole string gets the suffix, so "com.a.,com.b." becomes
			// "com.a.,com.b.**" and the first entry gets no wildcard.
			this.scanPackagePattens = scanPackagePattens + "**";
			// Rescanning discards every handler found before, so a new pattern replaces the
			// registry rather than extending it.
			this.scanInterceptHandles();
		}
	}

	/**
	 * @param excludePackagePattens 不需要进行扫描的路径，末尾会自动追加“**”
	 */
	public void setExcludePackagePattens(String excludePackagePattens) {
		if(StringUtils.isNotEmpty(excludePackagePattens)){
			// Matched against fully qualified class names; for example "com.sydanex.demo." becomes
			// "com.sydanex.demo.**" and skips every class under that package.
			this.excludePackagePattens = excludePackagePattens + "**";
			this.scanInterceptHandles();
		}
	}

	/**
	 * Returns null for a null or empty mark, and also when neither the exact key nor any key used
	 * as a pattern fits.
	 */
	public NodeProBeforeHandle getBeforeHandle(String proHandleMark) {
		NodeProBeforeHandle result = null;
		if(StringUtils.isEmpty(proHandleMark)){
			return result;
		}
		//一次匹配获取是否有满足条件的
		result = this.beforeHandlesMap.get(proHandleMark);
		// Fallback: each stored key is used as a simpleMatch pattern, e.g. key "b-a-**-t" matches
		// "b-a-n1-t"; the first hit in HashMap iteration order wins, and that order is not defined
		// when several keys match.
		if(result == null){
			//一次匹配没有获取到，进行二次通配符去匹配
			for(Map.Entry<String, NodeProBeforeHandle> entry : this.beforeHandlesMap.entrySet()){
				String keyMark = entry.getKey();
				if(PatternMatchUtils.simpleMatch(keyMark, proHandleMark)){
					result = entry.getValue();
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same two-stage lookup as getBeforeHandle, over the after-handler map.
	 */
	public NodeProAfterHandle getAfterHandle(String proHandleMark) {
		NodeProAfterHandle result = null;
		if(StringUtils.isEmpty(proHandleMark)){
			return result;
		}
		//一次匹配获取是否有满足条件的
		result = this.afterHandlesMap.get(proHandleMark);
		if(result == null){
			//一次匹配没有获取到，进行二次通配符去匹配
			for(Map.Entry<String, NodeProAfterHandle> entry : this.afterHandlesMap.entrySet()){
				String keyMark = entry.getKey();
				if(PatternMatchUtils.simpleMatch(keyMark, proHandleMark)){
					result = entry.getValue();
					break;
				}
			}
		}
		
		return result;
	}
	
	private void scanInterceptHandles(){
		// Clearing first means handlers from an earlier scan are dropped even if their classes are
		// still on the classpath.
		this.beforeHandlesMap.clear();
		this.afterHandlesMap.clear();
		String scanPattens = scanPackagePattens;
		if(StringUtils.isEmpty(scanPattens)){
			//执行默认包路径
			scanPattens = "com.sydanex.**";
		}
		// Each comma-separated entry is resolved and scanned on its own.
		String[] pattens = scanPattens.split(",");
		
		ResourcePatternResolver resolver = new  PathMatchingResourcePatternResolver();
		MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(resolver);
		
		String CLASS_RESOURCE_PATTERN = "/**/*.class";
		
		for(String patten:pattens){
			//拼装包路径
			String scanPath = "classpath*:" + ClassUtils.convertClassNameToResourcePath(patten) + CLASS_RESOURCE_PATTERN;
			log.info("开始扫描路径：{} ......",scanPath);
			try {
				Resource[] resources = resolver.getResources(scanPath);
				for(Resource resource : resources){
					if(resource.isReadable()){
						//只对可读取的资源文件进行扫描
						try {
							MetadataReader reader = metadataReaderFactory.getMetadataReader(resource);
							String className = reader.getClassMetadata().getClassName();
							
							Class<?> clz = null;
							try {
								// A null class loader makes Spring use its default loader; any
								// class that fails to load, including on linkage or static
								// initializer errors, is skipped.
								clz = ClassUtils.forName(className, null);
							} catch (Throwable e) {
								// ignore
							}
							if(clz == null){
								continue;
							}
							if(StringUtils.isNotEmpty(this.excludePackagePattens)){
								//排除不需要扫描的路径
								boolean isNeedAnalyze = true;
								for(String excludePatten : this.excludePackagePattens.split(",")){
									//出现不需要扫描的就终止本次扫描
									if(PatternMatchUtils.simpleMatch(excludePatten, className)){
										isNeedAnalyze = false;
										break;
									}
								}
								if(!isNeedAnalyze){
									continue;
								}
							}
							// The handler interfaces themselves and nested classes of
							// AbstractNodeProHandleFactory, whose names start with its name plus
							// "$", are never registered directly.
							if(NodeProBeforeHandle.class.equals(clz) 
									|| NodeProAfterHandle.class.equals(clz) 
									|| clz.getName().startsWith(AbstractNodeProHandleFactory.class.getName() + "$")){
								continue;
							}
							String handleMark = "";
							// Includes interfaces inherited from superclasses, so a subclass of a
							// handler class also qualifies.
							Class<?>[] interfaceClzs = ClassUtils.getAllInterfacesForClass(clz);
							//只对实现NodeProBeforeHandle和NodeProAfterHandle的类及子类进行扫描
							for(Class<?> interfaceClz : interfaceClzs){
								if(NodeProBeforeHandle.class.equals(interfaceClz)){
									String actKey = "";
									String bizType = "";
									String nodeType = "";
									String node = "";
									boolean usePrefixMatch = false;
									NodeProPreHandleMark beforeHandleMark = (NodeProPreHandleMark) clz.getAnnotation(NodeProPreHandleMark.class);
									if(beforeHandleMark != null){
										actKey = beforeHandleMark.actKey();
										// A value that is empty or only asterisks, such as "" or
										// "***", becomes the full wildcard "**".
										if(StringUtils.isEmpty(actKey.replaceAll("\\*", ""))){
											actKey = "**";
										}
										bizType = beforeHandleMark.bizType();
										if(StringUtils.isEmpty(bizType.replaceAll("\\*", ""))){
											bizType = "**";
										}
										node = beforeHandleMark.node();
										if(StringUtils.isEmpty(node.replaceAll("\\*", ""))){
											node = "**";
										}
										nodeType = beforeHandleMark.nodeType();
										usePrefixMatch = beforeHandleMark.usePrefixMatch();
										// Exact matching needs all three of bizType, actKey and
										// node to be concrete; the continue moves to the next
										// interface, leaving this class unregistered as a before
										// handler.
										if(!usePrefixMatch){
											if("**".equals(bizType) || "**".equals(actKey) || "**".equals(node)){
												continue;
											}
											handleMark = bizType + "-" + actKey + "-" + node;
										}else{
											// Prefix matching needs only one of bizType and actKey
											// to be concrete; a concrete node gives "b-a-node",
											// otherwise a non-empty nodeType gives
											// "b-a-**-nodeType", and with neither no key is
											// produced.
											if("**".equals(bizType) && "**".equals(actKey)){
												continue;
											}
											if(!"**".equals(node)){
												handleMark = bizType + "-" + actKey + "-" + node;
											}else if(StringUtils.isNotEmpty(nodeType)){
												handleMark = bizType + "-" + actKey + "-**-" + nodeType;
											}
										}
										if(StringUtils.isNotEmpty(handleMark)){
											// newInstance needs an accessible no-argument
											// constructor; a failure throws into the per-resource
											// catch below, which logs it and abandons the rest of
											// this class.
											NodeProBeforeHandle bhandle = (NodeProBeforeHandle) clz.newInstance();
											this.beforeHandlesMap.put(handleMark, bhandle);
											handleMark = "";
										}
									}
								}
								
								// Mirrors the before branch step for step, filling afterHandlesMap
								// from NodeProAfterHandleMark.
								if(NodeProAfterHandle.class.equals(interfaceClz)){
									String actKey = "";
									String bizType = "";
									String nodeType = "";
									String node = "";
									boolean usePrefixMatch = false;
									NodeProAfterHandleMark afterHandleMark = (NodeProAfterHandleMark) clz.getAnnotation(NodeProAfterHandleMark.class);
									if(afterHandleMark != null){
										actKey = afterHandleMark.actKey();
										if(StringUtils.isEmpty(actKey.replaceAll("\\*", ""))){
											actKey = "**";
										}
										bizType = afterHandleMark.bizType();
										if(StringUtils.isEmpty(bizType.replaceAll("\\*", ""))){
											bizType = "**";
										}
										node = afterHandleMark.node();
										if(StringUtils.isEmpty(node.replaceAll("\\*", ""))){
											node = "**";
										}
										nodeType = afterHandleMark.nodeType();
										usePrefixMatch = afterHandleMark.usePrefixMatch();

										if(!usePrefixMatch){
											if("**".equals(bizType) || "**".equals(actKey) || "**".equals(node)){
												continue;
											}
											handleMark = bizType + "-" + actKey + "-" + node;
										}else{
											if("**".equals(bizType) && "**".equals(actKey)){
												continue;
											}
											if(!"**".equals(node)){
												handleMark = bizType + "-" + actKey + "-" + node;
											}else if(StringUtils.isNotEmpty(nodeType)){
												handleMark = bizType + "-" + actKey + "-**-" + nodeType;
											}
										}
										
										if(StringUtils.isNotEmpty(handleMark)){
											NodeProAfterHandle ahandle = (NodeProAfterHandle) clz.newInstance();
											this.afterHandlesMap.put(handleMark,ahandle);
											handleMark = "";
										}
									}
								}
								handleMark = "";
							}
							
							//扫描是否有实现多个方法标注方式的类
							Class<?> rootClass = PropertyUtil.getRootParentClass(clz);
							// Method-level handlers: classes whose root parent, as PropertyUtil
							// reports it, is AbstractNodeProHandleFactory, excluding that class
							// itself.
							if(AbstractNodeProHandleFactory.class.equals(rootClass) && !clz.equals(rootClass)){
								String nodeProHandleMark = "";
								NodeProHandleMark proHandleMark = (NodeProHandleMark) clz.getAnnotation(NodeProHandleMark.class);
								// Skipped when the class has no NodeProHandleMark or when both
								// bizType and actKey are empty or only asterisks.
								if(proHandleMark == null 
										|| (StringUtils.isEmpty(proHandleMark.bizType().replaceAll("\\*", "")) 
												&& StringUtils.isEmpty(proHandleMark.actKey().replaceAll("\\*","")))){
									continue;
								}
								String actKey = proHandleMark.actKey();
								String bizType = proHandleMark.bizType();
								if(StringUtils.isEmpty(bizType.replaceAll("\\*", ""))){
									bizType = "**";
								}
								if(StringUtils.isEmpty(actKey.replaceAll("\\*", ""))){
									actKey = "**";
								}
								// For ActEventTest this is "test_2050005-mytest".
								nodeProHandleMark = bizType + "-" + actKey;
								// Created lazily and shared by every annotated method of this
								// class, so a class with no usable method marks is never
								// instantiated.
								AbstractNodeProHandleFactory proHandleFactory = null;
								Map<String,Method> methodsMap = this.getClassMethods(clz);
								for(Map.Entry<String, Method> entry : methodsMap.entrySet()){
									Method method = entry.getValue();
									//单独对方法是否实现进行分析
									String nodeType = "";
									String node = "";
									boolean usePrefixMatch = false;
									NodeProPreHandleMark bMark = method.getAnnotation(NodeProPreHandleMark.class);
									if(bMark != null){
										node = bMark.node();
										if(StringUtils.isEmpty(node.replaceAll("\\*", ""))){
											node = "**";
										}
										nodeType = bMark.nodeType();
										usePrefixMatch = bMark.usePrefixMatch();
										// Without prefix matching the method needs a concrete
										// node, giving for example "test_2050005-mytest-dwld".
										if(!usePrefixMatch){
											if(!"**".equals(node)){
												handleMark = nodeProHandleMark + "-" + node;
											}
										}else{
											if(!"**".equals(node)){
												handleMark = bizType + "-" + actKey + "-" + node;
											}else if(StringUtils.isNotEmpty(nodeType)){
												handleMark = bizType + "-" + actKey + "-**-" + nodeType;
											}
										}
										if(StringUtils.isNotEmpty(handleMark)){
											if(proHandleFactory == null){
												proHandleFactory = (AbstractNodeProHandleFactory) clz.newInstance();
											}
											// The factory itself resolves the mark to a handler; a
											// null result means nothing is stored for that mark.
											NodeProBeforeHandle bhandle = proHandleFactory.getBeforeHandle(handleMark);
											if(bhandle != null){
												this.beforeHandlesMap.put(handleMark, bhandle);
											}
										}
									}
									// Reset so a key built for the before mark is not reused for
									// the after mark of the same method.
									handleMark = "";
									NodeProAfterHandleMark aMark = method.getAnnotation(NodeProAfterHandleMark.class);
									if(aMark != null){
										node = aMark.node();
										if(StringUtils.isEmpty(node.replaceAll("\\*", ""))){
											node = "**";
										}
										nodeType = aMark.nodeType();
										usePrefixMatch = aMark.usePrefixMatch();
										if(!usePrefixMatch){
											// This test reads the raw node value, so a node of "*"
											// still yields a key ending in "-**", which the before
											// branch would not produce.
											if(StringUtils.isNotEmpty(aMark.node())){
												handleMark = nodeProHandleMark + "-" + node;
											}
										}else{
											if(!"**".equals(node)){
												handleMark = bizType + "-" + actKey + "-" + node;
											}else if(StringUtils.isNotEmpty(nodeType)){
												handleMark = bizType + "-" + actKey + "-**-" + nodeType;
											}
										}
										if(StringUtils.isNotEmpty(handleMark)){
											if(proHandleFactory == null){
												proHandleFactory = (AbstractNodeProHandleFactory) clz.newInstance();
											}
											NodeProAfterHandle ahandle = proHandleFactory.getAfterHandle(handleMark);
											if(ahandle != null){
												this.afterHandlesMap.put(handleMark, ahandle);
											}
										}
									}
								}
							}
							
						} catch (Exception e) {
							// A failure for one class, including instantiation, is logged with the
							// file name, and the scan goes on with the next resource.
							log.error("文件{}读写异常：{}",resource.getFilename(),e.getMessage());
						} 
					}
				}
			} catch (Exception e) {
				// An error resolving a whole pattern is logged, and the next comma-separated
				// pattern is still scanned.
				log.error("扫描路径{}出现IO读写异常：{}",scanPath,e.getMessage());
			}
			log.info("路径：{} 扫描结束......",scanPath);
		}
	}
	
	/**
	 * Collects public methods, own and inherited as getMethods returns them, that carry a before
	 * or after method mark, keyed by ClassUtil.getMethodDetailInfo, and recurses up the superclass
	 * chain until PropertyUtil reports no parent or AbstractHandleFactory is reached, which
	 * contributes nothing.
	 */
	private Map<String,Method> getClassMethods(Class<?> clz){
		Map<String,Method> result = new HashMap<String,Method>(0);
		if(AbstractHandleFactory.class.equals(clz)){
			//不对该类的方法进行扫描
			return result;
		}
		Method[] methods = clz.getMethods();
		for(Method method : methods){
			//如果有实现其方法标注的注解之一，那么则把方法加入集合，以便于后面进行扫描
			NodeProPreHandleMark bMark = method.getAnnotation(NodeProPreHandleMark.class);
			NodeProAfterHandleMark aMark = method.getAnnotation(NodeProAfterHandleMark.class);
			if(bMark != null || aMark != null){
				String methodMark = ClassUtil.getMethodDetailInfo(method);
				if(!result.containsKey(methodMark)){
					//存在子类覆盖了父类方法的情况，此时只需以子类方法为准
					result.put(methodMark, method);
				}
			}
		}
		
		if(PropertyUtil.hasParentClass(clz)){
			result.putAll(this.getClassMethods(clz.getSuperclass()));
		}
		
		return result;
	}
	
	/**
	 * Lazily creates the single instance on first use, which runs the initial scan with the
	 * default patterns.
	 */
	public static NodeProHandleManager getInstance(){
		if(manager == null){
			manager = new NodeProHandleManager();
		}
		return manager;
	}
	
}
