package cn.play.dserv;

/** Stand-in for the Egame SDK's exit callback. */
public interface ExitCallBack {

    void exit();

    void cancel();
}
