/*
 * A Thread subclass whose run() is empty, so a started instance ends at once.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

public class MyGameThread extends Thread
{
	@Override
	public void run(){
	}
}
