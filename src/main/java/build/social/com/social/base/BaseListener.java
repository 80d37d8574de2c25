/*
 * Request callback: the result on success, the Throwable on failure.
 */
package build.social.com.social.base;

public interface BaseListener<T> {
	
	void onRequestSuccess(T t);
	
	void onRequestError(Throwable e);
}
