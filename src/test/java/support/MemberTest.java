/*
 * Base for tests that need a server and a signed-in member. Before each test it calls
 * Api.resetErrorDelivered, starts a new BackendServer and signs in AG01 with saldo 50000; after
 * each test it stops that server.
 */
package support;

import com.quasarix.otoreport.network.Api;

import org.junit.After;
import org.junit.Before;

import backend.BackendServer;

/** A test with the backend stand-in running and member AG01 signed in on this phone. */
public abstract class MemberTest {

    protected BackendServer backend;
    protected BackendServer.Member member;

    @Before
    public void startBackend() throws Exception {
        Api.resetErrorDelivered();
        backend = TestBackend.start();
        member = TestBackend.signIn(backend, "AG01", "Budi", 50000);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
