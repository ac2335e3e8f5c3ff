package com.myActivity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the phone's GPU, which this machine lacks: a GL20 whose calls do nothing and answer
 * zero, so that textures can be made. The game itself draws in software.
 */
public class NoGL {
	public static void install() {
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					if (type == float.class)
						return 0f;
					return type == String.class ? "" : null;
				});
	}
}
