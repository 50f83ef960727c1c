/*
 * Keeps its own list of tasks, filled by copying from callers, and binds each one to a
 * TaskDetailView using the list-mode and runner flags. When badges are turned on, each row also
 * shows whether RongIM reports unread private messages from the task's target user.
 */
package com.calnenix.lijipao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.lijipao.component.TaskDetailView;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class TaskAdapter extends BaseAdapter {

    /**
     * The adapter's own copy: setData replaces its contents, addData appends to it, and clean
     * swaps in a new empty list.
     */
    public ArrayList<Task> list = new ArrayList<>();
    private boolean isRunner = false;
    private boolean isList;
    private boolean isNewMessageVisible;
    private Context context;

    public TaskAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Clears first and then appends, so a null argument leaves the adapter empty. The flag set
     * afterwards applies from the next getView.
     */
    public void setData(ArrayList<Task> list, boolean isList){
        this.list.clear();
        addData(list);
        this.isList=isList;
    }

    public void addData(ArrayList<Task> list){
        // A null list adds nothing.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setIsRunner(boolean isRunner) {
        this.isRunner = isRunner;
    }

    public void clean(){
        list.clear();
        // After this, a reference someone took earlier to the public list still points to the old,
        // now empty, list.
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setNewMessageVisible(boolean newMessageVisible) {
        isNewMessageVisible = newMessageVisible;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Casting a null view gives null, which is then replaced by a new row.
        TaskDetailView taskDetailView = (TaskDetailView)view;

        if(view==null){
            taskDetailView = new TaskDetailView(context);
        }
        Task task = list.get(i);
        taskDetailView.setData(task, isList, isRunner);
        RongIM im = RongIM.getInstance();
        // The badge is cleared first, so a reused row shows none when the badge is disabled, RongIM
        // has no instance or the task has no target user.
        taskDetailView.setHasNewMessage(false);
        if (im != null && isNewMessageVisible) {
            User user = task.getTargetUser(context);
            if (user != null) {
                // The conversation target is the user id as a string; for example, id 42 is looked
                // up as "42". Any count above 0 shows the badge.
                int newCount = im.getUnreadCount(RongIMClient.ConversationType.PRIVATE, "" + user.id);
                taskDetailView.setHasNewMessage(newCount > 0);
            }
        }

        return taskDetailView;
    }
}
