// Stand-in for outside code (a document viewer library's own copy of AsyncTask): the host's
// android.os.AsyncTask does the work, so a plain subclass of it is enough.
package com.artifex.mupdfdemo;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
