/*
 * Maps the room's answer-race streams onto the responder window's status. A start moves it to
 * PUBLISHING, a revoked end back to TO_PUBLISH, and a normal end to PUBLISHED with the winner's
 * name and model. A component-destroy event for the responder type posts false on the Responder
 * subject. setRouter must come before subscribe, and destroy disposes all three subscriptions.
 */
package com.baijiayun.groupclassui.window.toolbox.responder;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The responder window's presenter: follows the room's answer race (started, ended with a winner
 * or revoked) and closes the window when the room destroys the responder.
 */
public class ResponderPresenter implements BasePresenter {
    private final ResponderWindow window;
    private IRouter router;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ResponderPresenter(ResponderWindow window) {
        this.window = window;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
        disposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerRacerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(start -> window.changeStatus(ResponderWindow.ResponderStatus.PUBLISHING, "")));
        disposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerRacerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(end -> {
                    if (end.isRevoke) {
                        window.changeStatus(ResponderWindow.ResponderStatus.TO_PUBLISH, "");
                    } else {
                        // With no winner the name is empty and a null winner is passed on.
                        window.changeStatus(ResponderWindow.ResponderStatus.PUBLISHED, end.winner == null ? "" : end.winner.name, end.winner);
                    }
                }));
        disposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfComponentDestroy()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> LPConstants.ComponentType.Responder.getComponentType().equals(model.componentType))
                .subscribe(model -> router.getSubjectByKey(EventKey.Responder).onNext(false)));
    }

    @Override
    public void destroy() {
        disposables.dispose();
        router = null;
    }
}
