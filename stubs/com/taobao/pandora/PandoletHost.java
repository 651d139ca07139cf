// Host container stand-in.
package com.taobao.pandora;

import com.taobao.pandora.pandolet.domain.PandoletConfig;
import com.taobao.pandora.pandolet.domain.PandoletSupport;

import java.util.Arrays;

public class PandoletHost {

    public static void main(String[] args) throws Exception {
        PandoletSupport pandolet = (PandoletSupport) Class.forName(args[0])
            .getDeclaredConstructor().newInstance();
        pandolet.init(new PandoletConfig());
        Class<?>[] types = new Class<?>[args.length - 2];
        Arrays.fill(types, String.class);
        System.out.println(pandolet.getClass().getMethod(args[1], types)
            .invoke(pandolet, (Object[]) Arrays.copyOfRange(args, 2, args.length)));
        pandolet.destroy();
    }
}
