/*
 * Carries out the collector calls inside the service's own process by reading and editing the
 * service's fields directly.
 */
package vn.evnedor.ecom.ggame.service;

import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

class ContentCollectorBinder extends ContentCollectorStub {

	final NotifyContentCollectorService service;
	
	ContentCollectorBinder (NotifyContentCollectorService service) {
		this.service = service;
	}
	
	@Override
	public NotifyContentUpdateResult getLatestResult () {
		return service.latestResult;
	}

	@Override
	public void registerListener(ContentListener listener) {
		// There is no duplicate check, so registering the same listener twice stores it twice and
		// it is called twice per update.
		service.listeners.add(listener);
	}

	@Override
	public void unregisterListener(ContentListener listener) {		
		service.listeners.remove(listener);
	}
}
