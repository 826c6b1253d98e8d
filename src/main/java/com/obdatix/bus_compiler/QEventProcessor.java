/*
 * Annotation processor, registered through AutoService, that turns classes annotated with
 * FlutterEventName into one generated lookup class per module. init must run first, because it
 * sets elementUtils, filer and the sanitized moduleName, and it stops the build when the
 * moduleName option is missing. process maps each annotation value to the class's
 * package-qualified name. It then writes QEventMap$$<module> in the fixed package, which
 * implements IEventMap and whose load puts every pair into the map it is given.
 * FlutterNativeEventMap later creates these classes and feeds them the shared map.
 */
package com.obdatix.bus_compiler;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.obdatix.bus_annotation.FlutterEventName;
import com.obdatix.bus_annotation.IEventMap;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

@AutoService(javax.annotation.processing.Processor.class)
public class QEventProcessor extends AbstractProcessor {

    /**
     * Set once in init and becomes part of the generated class name, so it must hold only legal
     * identifier characters.
     */
    public String moduleName = null;  // Module name, maybe its 'app' or others

    /**
     * 用于处理Element
     */
    public Elements elementUtils;

    /**
     * 文件相关的辅助类
     */
    public Filer filer;
    public Logger logger;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        elementUtils = processingEnv.getElementUtils();
        filer = processingEnv.getFiler();
        logger = new Logger(processingEnv.getMessager());
        Map<String, String> options = processingEnv.getOptions();
        // 读取可选参数
        if (options != null && !options.isEmpty()) {
            moduleName = options.get(Constants.KEY_MODULE_NAME);
        }
        // A missing or empty option throws during init, so no round runs for that module.
        if (moduleName == null || moduleName.length() <= 0) {
            throw new RuntimeException(Constants.PREFIX_OF_LOGGER + ">>> No module name, for more information, look at gradle log.");
        }
        // 去掉模块名称中的非法字符
        moduleName = moduleName.replaceAll("[^0-9a-zA-Z_]+", "");
        logger.info(Constants.SDK_NAME + " :: The user has configuration the module name, it was [" + moduleName + "]");
    }

    @Override
    public Set<String> getSupportedOptions() {
        // Declares moduleName as an accepted option, so passing it does not draw an
        // unrecognized-option warning.
        return new HashSet<String>() {{
            this.add(Constants.KEY_MODULE_NAME);
        }};
    }

    /**
     * 支持的注解类型：FlutterEventName
     */
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> supportTypes = new LinkedHashSet<>();
        supportTypes.add(FlutterEventName.class.getCanonicalName());
        return supportTypes;
    }

    /**
     * 扫描类上的注解，把事件名和类名保存在map，再生成java类
     *
     * @param annotations annotations
     * @param roundEnv    roundEnv
     * @return boolean
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(FlutterEventName.class);
        // Later rounds whose new sources carry no annotation end here and write nothing.
        if (null == elements || elements.size() <= 0) {
            return false;
        }
        try {
            HashMap<String, String> _nativeMap = new HashMap<>();
            for (Element item : elements) {
                // Only elements of kind CLASS are used. Annotated interfaces and enums are
                // skipped.
                if (item.getKind() == ElementKind.CLASS) {
                    FlutterEventName flutterEventName = item.getAnnotation(FlutterEventName.class);
                    if (null != flutterEventName) {
                        // For value "open" on com.x.Foo, the pair stored is "open" -> "com.x.Foo".
                        String _packageName = elementUtils.getPackageOf(item).getQualifiedName().toString();
                        String _className = item.getSimpleName().toString();
                        // If two classes use the same event value, the one iterated later replaces
                        // the earlier entry.
                        _nativeMap.put(flutterEventName.value(), _packageName + "." + _className);
                    }
                }
            }
            createJavaFiles(_nativeMap);
            return true;
        } catch (Exception e) {
            // Any failure here, including a repeated write, is printed and reported as a compile
            // error, and the round returns false.
            e.printStackTrace();
            logger.error(e);
        }
        return false;
    }


    /**
     * 生成JAVA类
     */
    private void createJavaFiles(HashMap<String, String> nativeMap) throws IOException {
        ClassName classNameString = ClassName.get(String.class);

        ParameterizedTypeName type = ParameterizedTypeName.get(ClassName.get(Map.class),
                classNameString,
                classNameString);
        ParameterSpec parameterSpec = ParameterSpec.builder(type, "eventMap").build();

        CodeBlock.Builder nativeEventCode = CodeBlock.builder();
        // addStatement appends a semicolon to each of these two calls, so the emitted code reads
        // if(eventMap == null){ return; }; and load returns at once when given null.
        nativeEventCode.addStatement("if(eventMap == null){ \n return");
        nativeEventCode.addStatement("}");
        // Emits one eventMap.put call per pair, in the HashMap's key order.
        for (String event : nativeMap.keySet()) {
            nativeEventCode.addStatement("eventMap.put($S,$S)", event, nativeMap.get(event));
        }
        MethodSpec load = MethodSpec.methodBuilder("load")
                .addModifiers(Modifier.PUBLIC)
                .addCode(nativeEventCode.build())
                .addAnnotation(Override.class)
                .addParameter(parameterSpec)
                .build();
        ArrayList<MethodSpec> methodSpecs = new ArrayList<>();
        methodSpecs.add(load);
        // With moduleName "app" the class is QEventMap$$app. @Keep asks code shrinkers to retain
        // the class, which the runtime can also load by name.
        TypeSpec builder = TypeSpec.classBuilder(Constants.FILE_NAME + Constants.SEPARATOR + moduleName)
                .addModifiers(Modifier.PUBLIC)
                .addMethods(methodSpecs)
                .addSuperinterface(IEventMap.class)
                .addAnnotation(Keep.class)
                .build();
        // Writes the source through the Filer, so the compiler compiles it in a later round.
        JavaFile.builder(Constants.PACKAGE_NAME, builder)
                .build().writeTo(filer);
    }


}
