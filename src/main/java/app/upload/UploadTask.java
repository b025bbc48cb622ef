/*
 * Base type for upload work; subclasses start their upload in execute.
 */
package app.upload;

/**
 * 上传任务基类
 */
public abstract class UploadTask {

    protected abstract void execute();

}
