/*
 * When run, prints the fixed version string 1.132 to standard output.
 */
package air.ydk.lyl.game.KDXXJ;

public class GetVersionCode {
	public static void main(String[] args) {
		System.out.println("1.132");
	}
}
