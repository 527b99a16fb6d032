package norbeto.android.app;

/**
 * 定义一组有关唤醒的类型
 */
public @interface WakeUpType {

	/**
	 * 扫描或按任意键唤醒
	 */
	int ANY_KEY = 0;

	/**
	 * 仅限 [电源键] 才能唤醒
	 */
	int POWER_KEY = 1;
}
