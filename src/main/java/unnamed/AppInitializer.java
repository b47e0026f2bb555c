/*
 * initialize has an empty body, so calling it changes no state.
 */
package unnamed;

/**
 * 网络检测前的初始化：服务器地址只在ServerAddress中读取，此处无需准备
 */
public class AppInitializer {

	public static void initialize() {
	}
}
