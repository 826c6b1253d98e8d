/*
 * Listens on a loopback port picked from a comma-separated list and handles incoming connections
 * one at a time. bindPort must succeed before listen, because listen calls accept on serverSocket.
 * listen blocks the calling thread: it submits each accepted socket as a SocketTask to the
 * TaskManager and waits for that task to finish before it accepts the next one. stop clears the
 * running flag, shuts down the TaskManager and closes serverSocket, which makes a pending accept
 * throw a SocketException and end the loop.
 */
package com.microquation.linkedme.android.socket;

import android.content.Context;
import android.text.TextUtils;

import sdk.deeplink.android.core.log.SdkLog;
import sdk.deeplink.android.core.task.SocketTask;
import sdk.deeplink.android.core.task.TaskManager;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * @类描述：监听端口，逐个处理接入的socket连接
 */

public class SocketServer {
    public Context context;
    public ServerSocket serverSocket;
    public boolean running;

    public SocketServer(Context context) {
        super();
        this.context = context;
        this.running = false;
    }

    /**
     * Blocks until the loop ends. serverSocket must already be bound by bindPort, or the first
     * accept fails.
     */
    public void listen() {
        SdkLog.DebugInner("RStart");
        Future<?> socketFuture;
        running = true;
        while (running) {
            try {
                Socket socket = serverSocket.accept();// 服务器接收客户端连接，并获取客户端连接的Socket对象
                if (socket.isClosed()) {
                    continue;
                }
                SdkLog.DebugInner("RComming");
                // 等待当前连接处理完成后再接收下一个连接
                socketFuture = TaskManager.getInstance().submit(new SocketTask(context, socket));
                try {
                    // Waiting on the future is what makes connections run one after another. An
                    // interrupt or a task failure is only printed, and the loop goes on accepting.
                    socketFuture.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            } catch (SocketException e) {
                SdkLog.DebugInner("RClosed ");
                running = false;
                break;
            } catch (IOException e) {
                SdkLog.DebugInner(e.getMessage());
            }
        }
    }

    /**
     * Tries each port in order on the loopback address with a backlog of 50 and keeps the first
     * one that binds. For example, "8080,8081" with 8080 already in use binds 8081. It returns
     * false for empty input or when no port binds. A non-numeric entry throws
     * NumberFormatException, which returns false at once without trying the remaining ports.
     */
    public boolean bindPort(String ports) {
        if (TextUtils.isEmpty(ports)) {
            return false;
        }

        String[] portIntents = TextUtils.split(ports, ",");
        if (portIntents.length < 1) {
            return false;
        }

        for (int i = 0; i < portIntents.length; i++) {
            try {
                serverSocket = new ServerSocket(Integer.valueOf(portIntents[i]), 50, InetAddress.getLoopbackAddress());//设置服务器端口
            } catch (BindException e) {
                SdkLog.DebugInner(e.getMessage());
            } catch (Exception e) {
                SdkLog.DebugInner(e.getMessage());
                return false;
            }

            if (serverSocket != null) {
                break;
            }
        }

        if (serverSocket != null) {
            return true;
        }

        return false;
    }

    /**
     * Closing serverSocket is what releases a listen loop that is blocked in accept. Setting
     * running to false alone would not wake it.
     */
    public void stop() {
        SdkLog.DebugInner("RStop!");
        running = false;
        TaskManager.getInstance().shutdown();
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
