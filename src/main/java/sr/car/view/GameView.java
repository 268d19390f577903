/*
 * Runs the game's drawing and timing on a SurfaceView. Once the surface exists, a render loop
 * fires about every 10 ms: it locks the surface, scales a 480 by 800 layout to the screen, clears
 * it, has the SceneView draw, then posts the frame. The same loop adds up frame time into
 * one-second ticks that lower timeFinl and raise MapView.myTime. A second thread counts seconds
 * and sends message 8 to MainActivity's handler when the count reaches 300. Touches become a
 * pointer index, its coordinates and a press, release or move code, which go to the SceneView.
 */
package sr.car.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import sr.car.activity.MainActivity;
import sr.car.data.Achievement;
import sr.car.imp.Screen;
import sr.car.utlis.UISond;

/**
 * 游戏的界面层继承SurfaceView实现线程接口和接口回调
 * <p/>
 * 屏幕
 */
public class GameView extends SurfaceView implements Runnable, SurfaceHolder.Callback {

    /**
     * Created once; after that, startThread only sets isRunning, so a later surfaceCreated starts
     * no second loop.
     */
    private Thread thread;
    public static SurfaceHolder holder;
    /**
     * Gates drawing and timing in run; while false, the loop keeps cycling but draws and counts
     * nothing.
     */
    public static volatile boolean ismove = true;
    private static boolean isFist = true;
    public static Canvas canvas;
    private Bitmap buf;
    private Canvas buf_g;

    public static int SCREEN_WIDTH, SCREEN_HEIGHT;

    private static final int BUTTONTIME = 1;
    /**
     * Milliseconds left in the current game second; run subtracts each frame's cost and ticks
     * timeFinl when it reaches zero.
     */
    private int threadTime;
    public static boolean isPause = false;
    private Thread threadClose;
    /**
     * Seconds counted by threadClose, set to zero when the threads are created.
     */
    int closetime;
    private SceneView ms;
    public static boolean isCome = true;
    public static volatile boolean isRunning;
    public static Activity context;
    public static boolean isDialog;
    public static UISond sond;
    public static Achievement am;

    public GameView(Activity context, Display d) {
        super(context);
        this.setKeepScreenOn(true);// 亮屏
        GameView.context = context;
        init(d);
        am = new Achievement();
        ms = new SceneView();

        sond = new UISond();
        sond.playPool(1);
    }

    public void init(Display d) {
        holder = this.getHolder();
        holder.addCallback(this);
        SCREEN_WIDTH = d.getWidth();
        SCREEN_HEIGHT = d.getHeight();
        // timeFinl starts at 60 and drops by one per one-second tick.
        timeFinl = 60 * 1;
        threadTime = 1000;

    }

    public void startThread() {
        isRunning = true;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
            closetime = 0;

            threadClose = new Thread() {
                public void run() {
                    super.run();
                    // The loop runs while closetime <= 300, so it counts up to 301 and stops;
                    // message 8 goes out once, when the count reaches 300, about five minutes
                    // after start.
                    while (closetime <= 300) {
                        closetime++;
                        if (closetime == 300) {
                            Message message = new Message();
                            message.what = 8;
                            MainActivity.myHandler.sendMessage(message);
                        }
                        System.out.println(" ---" + closetime);

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    }
                }
            };
            threadClose.start();
        }
    }

    protected void paint(Canvas canvas) {


        // On the first frame only, wait 30 ms before drawing, then clear isFist and turn ismove
        // on.
        if (isFist) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }

        drawLogo(canvas);
        if (isFist) {
            isFist = false;
            ismove = true;
        }
    }

    public void run() {

        while (isRunning) {

            if (ismove) {
                long time = System.currentTimeMillis();
                draw(canvas);


                long t = System.currentTimeMillis() - time;
                // Game over, timeout or GirlTime under 200 refill the budget every frame, so no
                // second completes and timeFinl and myTime hold still while that lasts.
                if (MapView.GameOver || MapView.TimeOut || Screen.GirlTime < 200) {
                    threadTime = 1000;
                }
                // Each frame charges what it lasts: the 10 ms budget, or its draw time when that
                // is longer. With t = 4, 10 is charged, so 1000 runs out after 100 frames.
                threadTime -= Math.max(t, BUTTONTIME * 10);
                if (threadTime <= 0) {
                    timeFinl--;
                    threadTime = 1000;
                    MapView.myTime++;
                }
                // Pads frames shorter than 10 ms: with t = 4 it sleeps 6 ms, and a 12 ms frame
                // gets no sleep at all.
                if ((BUTTONTIME * 10 - t) > 0) {
                    try {

                        Thread.sleep(BUTTONTIME * 10 - t);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


            }


        }

    }

    /**
     * Filters bitmaps and smooths edges when the scaled layout is drawn.
     */
    public static PaintFlagsDrawFilter pfd =
            new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG |
                    Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas canvas) {
        // The argument is replaced by the locked surface canvas; lockCanvas returns null while the
        // surface is unavailable, and then the frame is skipped.
        canvas = holder.lockCanvas();
        if (canvas != null) {
            // Save and restore bracket the scale so each frame starts unscaled; on a 1080 by 1920
            // screen the 480 by 800 layout scales by 2.25 and 2.4.
            canvas.save();
            //拉伸全屏

            canvas.scale(SCREEN_WIDTH / 480f, SCREEN_HEIGHT / 800f);
            canvas.setDrawFilter(pfd);
            canvas.drawColor(Color.BLACK); // 清空
            paint(canvas);
            canvas.restore();

            holder.unlockCanvasAndPost(canvas);
        }

    }

    private void canvasScale(final Canvas canvas) {

        new Thread() {
            public void run() {
                super.run();
                canvas.save();
                canvas.scale(SCREEN_WIDTH / 480f, SCREEN_HEIGHT / 800f);
                canvas.restore();
            }

        }.start();
    }

    public void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // An interruption cuts the sleep short and shows a short toast through the static
            // activity.
            Toast.makeText(context, "线程出现问题了", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        lister(event);
        // Returning true consumes the down event, so the view keeps receiving the gesture's later
        // events.
        return true;
    }

    public void lister(MotionEvent event) {
        byte type = 0;
        // 0 = 按下, 1 = 松开, 2 = 移动
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                type = 0;
                break;
            case MotionEvent.ACTION_UP:
                type = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                type = 2;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                type = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                type = 1;
                break;
            // The second and third pointers' down and up come with their index in the action. Higher
            // indices and ACTION_CANCEL fall to default and reach touch as type 0, a press.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                type = 0;
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                type = 1;
                break;
            case MotionEvent.ACTION_POINTER_3_DOWN:
                type = 0;
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                type = 1;
                break;
            default:
                break;
        }

        // Pointer down and up carry the index of the pointer that changed; for moves it is 0, so
        // only the first pointer is reported. Coordinates are screen pixels, not the scaled 480 by
        // 800 layout.
        int index = event.getActionIndex();
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        ms.touch(x, y, index, type);
    }

    /**
     * Seconds left in the game countdown, set by init and lowered by run.
     */
    public static int timeFinl;


    public void keyClick() {
        ms.keyClick(0);
    }

    void drawLogo(Canvas c) {
        // ms is null after exitGame, and drawing is then skipped.
        if (ms != null)
            ms.draw(c);
    }

    void dealLogo() {
    }


    public void surfaceCreated(SurfaceHolder holder2) {
        // Drawing starts only once the surface exists, since draw needs lockCanvas to succeed.
        startThread();


    }


    public void surfaceChanged(SurfaceHolder holder2, int format, int width,
                               int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder2) {
    }

    public void exitGame() {
        ms = null;
        // System.exit ends the whole process, so the render and timer threads stop with it.
        System.gc();
        System.exit(0);
    }

    public static byte gameState;

}
