package com.jalrilix.storyview.Tasker;

public interface CompleteListener {
	public void onRemoteCallComplete(Object object);

	public void onRemoteErrorOccur(Object object);
}
